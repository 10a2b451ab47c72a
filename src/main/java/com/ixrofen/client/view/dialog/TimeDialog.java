/*
 * A date-picker dialog that keeps the chosen date as a year-month-day string and passes it to a
 * listener when the user confirms. The constructor takes a start date string, init parses it into
 * the picker, the date-change callback rewrites the string on each allowed change and refuses
 * dates after today, and the confirm button hands the current string to the TimeChangeListener.
 * setListener must be called before the user can press confirm.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;

import java.util.Calendar;

/**
 * @func 日期选择框 时间对话框
 */
public class TimeDialog extends Dialog {

	/** 默认时间 */
	private String time = "2014-10-1";
	/** 默认的年 */
	private int year = 2014;
	/** 默认的月 */
	private int month = 1;
	/** 默认的日 */
	private int day = 1;

	/** 确定 */
	private RelativeLayout layout_yes;
	/** 取消 */
	private RelativeLayout layout_no;
	/** 关闭 */
	private ImageView image_close;
	/** 日期选择器 */
	private DatePicker datePicker;
	/** 系统时间的日历类 */
	private Calendar calendar = null;
	private MyListener listener;
	private TimeChangeListener timeChangeListener;

	/**
	 * An empty time argument keeps the default string. calendar records the current moment once,
	 * so the limit against future dates stays fixed for as long as the dialog exists.
	 */
	public TimeDialog(AiFabaseFragment mContext, String time) {
		super(mContext.getActivity(), R.style.DefaultDialog);
		if (!StrUtil.isEmpty(time)) {
			this.time = time;
		}
		// 系统时间
		calendar = Calendar.getInstance();
		listener = new MyListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aifa_dialog_time);
		setCanceledOnTouchOutside(true);
		init();
	}

	/**
	 * @func 初始化组件
	 */
	private void init() {
		layout_yes = (RelativeLayout) findViewById(R.id.mine_time_yes);
		layout_no = (RelativeLayout) findViewById(R.id.mine_time_no);
		image_close = (ImageView) findViewById(R.id.mine_time_close);
		datePicker = (DatePicker) findViewById(R.id.mine_time_date);

		layout_no.setOnClickListener(listener);
		layout_yes.setOnClickListener(listener);
		image_close.setOnClickListener(listener);

		if (!StrUtil.isEmpty(time)) {
			// The dash-separated parts fill year, month and day in that order, and any part that
			// is missing keeps its default. Month is lowered by one because DatePicker months
			// start at 0, so a month part 07 becomes 6. A non-numeric part makes parseInt throw
			// NumberFormatException.
			String[] attr = time.split("-");
			for (int i = 0; i < attr.length; i++) {
				if (i == 0) {
					year = Integer.parseInt(attr[0]);
				}
				if (i == 1) {
					month = Integer.parseInt(attr[1]) - 1;
				}
				if (i == 2) {
					day = Integer.parseInt(attr[2]);
				}
			}
		}
		datePicker.init(year, month, day, new MyDateChangeListener());
	}

	public void setListener(TimeChangeListener timeChangeListener) {
		this.timeChangeListener = timeChangeListener;
	}

	public interface TimeChangeListener {
		void timeChange(String time);
	}

	private class MyListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mine_time_close:
				TimeDialog.this.dismiss();
				break;
			case R.id.mine_time_no:
				TimeDialog.this.dismiss();
				break;
			case R.id.mine_time_yes:
				// If the date never changed, time is still the constructor's string in its
				// original form, because only an allowed change in the picker rewrites it.
				timeChangeListener.timeChange(time);
				TimeDialog.this.dismiss();
				break;
			}
		}
	}

	private class MyDateChangeListener implements
			DatePicker.OnDateChangedListener {

		/**
		 * A date is rejected if its year is later than today's, or if it is in this year with a
		 * later month, or in this year and month with a later day. A rejected date moves the
		 * picker back to today, and time keeps its last value.
		 */
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 不允许选择晚于今天的日期
			if (year > calendar.get(Calendar.YEAR)
					|| (year == calendar.get(Calendar.YEAR) && monthOfYear > calendar
							.get(Calendar.MONTH))
					|| (dayOfMonth > calendar.get(Calendar.DAY_OF_MONTH) && year == calendar
							.get(Calendar.YEAR))
					&& monthOfYear == calendar.get(Calendar.MONTH)) {
				view.updateDate(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));

			} else {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append(year);
				sBuffer.append("-");
				// The month goes back to 1-based and both month and day are padded to two digits,
				// so monthOfYear 2 and dayOfMonth 5 become 03 and 05.
				int _monthOfYear = monthOfYear + 1;
				if (_monthOfYear >= 10) {
					sBuffer.append(_monthOfYear);
				} else {
					sBuffer.append("0");
					sBuffer.append(_monthOfYear);
				}
				sBuffer.append("-");

				if (dayOfMonth >= 10) {
					sBuffer.append(dayOfMonth);
				} else {
					sBuffer.append("0");
					sBuffer.append(dayOfMonth);
				}
				time = sBuffer.toString();
			}
		}
	}
}
