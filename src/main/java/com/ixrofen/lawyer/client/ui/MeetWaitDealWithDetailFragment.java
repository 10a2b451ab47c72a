/*
 * A screen fragment where a lawyer handles one pending meeting request. It fills labels from a
 * MeetVO that must be supplied before the view is built, and looks up the case type name in a
 * bundled JSON catalogue. For requests that are not cancelled it adds a wheel picker for choosing
 * up to two meeting times. On submit it checks the inputs, asks the user to confirm in a dialog,
 * then sends an UpdateMeetParam through a controller. When a non-null result comes back in showUI,
 * the entered values are copied into the MeetVO, a broadcast is sent and the activity finishes
 * with RESULT_OK.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.base.vo.meet.UpdateMeetParam;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_UPDATE_LAWYER_AFFIRM_INFO_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetWaitDealWithDetailFragment extends AiFabaseFragment{
	@ViewInject(R.id.user_name)
	private TextView user_name;
	@ViewInject(R.id.case_type)
	private TextView case_type;
	@ViewInject(R.id.meet_address)
	private EditText meet_address;
	@ViewInject(R.id.meet_phone)
	private EditText meet_phone;
	@ViewInject(R.id.meet_lawyer_beizhu)
	private EditText meet_lawyer_beizhu;
	@ViewInject(R.id.button_ensure_meet)
	private Button button_ensure_meet;//发布
	@ViewInject(R.id.cancle_linea)
	private LinearLayout cancle_linea;
	@ViewInject(R.id.cancle_resone)
	private TextView cancle_resone;
	@ViewInject(R.id.button_state)
	private TextView button_state;
	@ViewInject(R.id.line_grey)
	private View line_grey;
	@ViewInject(R.id.lawyer_write)
	private LinearLayout lawyer_write;
	@ViewInject(R.id.buttons)
	private RelativeLayout buttons;
	@ViewInject(R.id.user_qiwang_time)
	private TextView user_qiwang_time;//用户期望
	@ViewInject(R.id.button)
	private TextView button;
	@ViewInject(R.id.no_finish)
	private TextView no_finish;
	@ViewInject(R.id.text_usertime)
	private TextView text_usertime;//用户期望或者用户面谈
	// 日期设置
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView sec;//秒
	private WheelView time;
	private WheelView min;//时
	/**
	 * Base year for the year wheel, equal to the first value of its adapter (2015), so the year is
	 * wheel index plus mYear and index 0 means 2015.
	 */
	private int mYear=2015;
	private int mMonth=0;
	private int mDay=1;
	private MeetVO meetVO;
	/**
	 * The current year, month (1–12), day and hour, read in initDataPick. The scroll listener uses
	 * them to reject past times; curMin holds the hour (0–23), not minutes.
	 */
	private int curYear;
	private int curMonth;
	private int curDate;
	private int curMin;
	private UserVO userInfo;

	/**
	 * The chosen times in "yyyy-MM-dd  HH:00:00" form, sent in submit. The matching TextViews show
	 * a form with the weekday added instead.
	 */
	private String selectTime1;
	private String selectTime2;
	private URL_UPDATE_LAWYER_AFFIRM_INFO_Controller update_LAWYER_AFFIRM_INFO_Controller;
	private LayoutInflater inflater;
	private List<CaseTypeVO> caseTypeVOList;
	private CaseTypeResult caseTypeResult;
	@ViewInject(R.id.select_time1)
	private TextView select_time1;
	@ViewInject(R.id.select_time2)
	private TextView select_time2;
	@ViewInject(R.id.select_time)
	private LinearLayout select_time;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be injected before initData, because initData writes to the injected fields
		// straight away.
		fragmentView=inflater.inflate(R.layout.aifa_meet_dealwith_detail_layout, container,false);
		ViewUtils.inject(this, fragmentView);
		initData();
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}
	@Override
	public void getData() {
		super.getData();
	}
	/**
	 * Needs meetVO to be set through setMeetVO first, or the first getter call throws. The case
	 * type catalogue is parsed from AppData.LAWY_CASE_TYPE_DEF only once and then reused through
	 * caseTypeResult.
	 */
	private void initData() {
		if (caseTypeResult == null) {
			String caseTypeString = AppData.LAWY_CASE_TYPE_DEF;
			caseTypeResult = UtilGsonTransform.fromJson(caseTypeString, CaseTypeResult.class);
		}
		caseTypeVOList = caseTypeResult.getCaseTypeVOList();
		// Version 0 requests have no case type id, so the type is shown as "其他". Their expected
		// time is a code: 1, 2 or 3 each maps to a fixed label, and any other value leaves the
		// label as the layout set it.
		if (meetVO.getMeet_version() == 0) {
			case_type.setText("其他");
			if (meetVO.getFlow_path()==1||meetVO.getFlow_path()==2||meetVO.getFlow_path()==9) {
				text_usertime.setText("期望时间");
				int expected_time = meetVO.getExpected_time();
				if (expected_time==1) {
					user_qiwang_time.setText("以律师时间为准");
				}else if (expected_time==2) {
					user_qiwang_time.setText("3天以内");
				}else if(expected_time==3){
					user_qiwang_time.setText("5天以内");
				}
				
			}else{
				text_usertime.setText("面谈时间");
				String first_time = meetVO.getFirst_time();
				first_time = StaticConstant.getDateWeek(first_time);
				user_qiwang_time.setText(first_time);
			}
		}else{
			// Searches two levels of the catalogue. If more than one child matches, the last one
			// wins. If none match, case_type keeps its layout text.
			for (CaseTypeVO caseTypeVO : caseTypeVOList) {
				List<CaseTypeVO> caseTypeVOList3 = caseTypeVO.getCaseTypeVOList();
				for (CaseTypeVO typeVO : caseTypeVOList3) {
					int case_type_id = typeVO.getCase_type_id();
					if (meetVO.getCase_type_id()==case_type_id) {
						String case_type_name = typeVO.getCase_type_name();
						case_type.setText(case_type_name);
					}
				}
			}
			if (meetVO.getFlow_path()==1||meetVO.getFlow_path()==2||meetVO.getFlow_path()==3) {
				text_usertime.setText("期望时间");
				String expected_info_time = meetVO.getExpected_info_time();
				expected_info_time = StaticConstant.getDateWeek(expected_info_time);
				user_qiwang_time.setText(expected_info_time);
			}else{
				text_usertime.setText("面谈时间");
				// An affirm_time_type of 1 means a concrete time exists to format with
				// getDateWeek. Any other value shows "另约时间".
				int affirm_time_type = meetVO.getAffirm_time_type();
				if (affirm_time_type==1) {
					String first_time = meetVO.getAffirm_time();
					first_time = StaticConstant.getDateWeek(first_time);
					user_qiwang_time.setText(first_time);
				}else{
					user_qiwang_time.setText("另约时间");
				}
			}
		}
		user_name.setText(meetVO.getUser_name());
		// Cancelled requests get no input area and no picker. That means the wheel fields stay
		// null and scrollListener never fires for them.
		if (meetVO.getIs_cancel()==1) {//已取消
			lawyer_write.setVisibility(View.GONE);
			buttons.setVisibility(View.VISIBLE);
			button_state.setVisibility(View.VISIBLE);
			cancle_linea.setVisibility(View.VISIBLE);
			line_grey.setVisibility(View.VISIBLE);
			cancle_resone.setText(meetVO.getCancel_des());
			button_state.setText("已取消");
		}else{//lawyer_write
			lawyer_write.setVisibility(View.VISIBLE);
			// The picker is placed inside select_time, which selectTime1/selectTime2 toggle. Phone
			// and address are pre-filled from cached user info, but only when both the result and
			// its user object exist.
			View dataPick = initDataPick();
			select_time.addView(dataPick);
			if (StaticConstant.getUserInfoResult()!=null&&StaticConstant.getUserInfoResult().getUserInfo()!=null) {
				userInfo = StaticConstant.getUserInfoResult().getUserInfo();
				meet_phone.setText(userInfo.getPhone());
				if (!StrUtil.isEmpty(userInfo.getAddress())) {
					meet_address.setText(userInfo.getAddress());
				}
			}
		}
	
	}
	View view=null;
	protected String weekDay; 
	boolean isMonthSetted=false; 
	boolean isDaySetted=false;
	/**
	 * Reads the current time as "yyyy-MM-dd HH" and slices it by fixed positions: chars 0–4 are
	 * the year, 5–7 the month, 8–10 the day, and 11 onward the hour. For example, "… 09" gives
	 * curMin 9.
	 */
	private View initDataPick() {
		inflater =(LayoutInflater) getActivity().getSystemService( getActivity().LAYOUT_INFLATER_SERVICE);
		Calendar c = Calendar.getInstance();
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH");
		String str = formatter.format(new java.util.Date());//现在时间
		if (!StrUtil.isEmpty(str)) {
			curYear = Integer.parseInt(str.substring(0, 4));
			curMonth = Integer.parseInt(str.substring(5,7));
			curDate = Integer.parseInt(str.substring(8, 10));
			curMin=Integer.parseInt(str.substring(11));
		}
		view = inflater.inflate(R.layout.wheel_date_picker, null);
		TextView time_cancle = (TextView) view.findViewById(R.id.time_cancle);
		TextView time_ensure = (TextView) view.findViewById(R.id.time_ensure);
		// Cancel clears only the text of the field currently targeted. selectTime1/2 keep their
		// old value, but submit checks the TextView text, so a cleared field counts as not chosen.
		time_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_time.setVisibility(View.GONE);
				if (select_time_button==2) {
					select_time2.setText("");
				}else{
					select_time1.setText("");
				}
			}
		});
		// Confirm only hides the picker. The value was already written by scrollListener when the
		// wheel stopped.
		time_ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_time.setVisibility(View.GONE);
				
				
			}
		});
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(getActivity(), 2015, 2050);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);
		
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(getActivity(), 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
			
		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel's range depends on the month, so it is built through initDay and rebuilt
		// whenever scrolling ends.
		initDay(curYear,curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);
		
		// Despite its name, this wheel holds hours 0–23, so its item index equals the hour.
		min = (WheelView) view.findViewById(R.id.min);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(getActivity(), 0, 23, "%02d");
		numericWheelAdapter4.setLabel("时");
		min.setViewAdapter(numericWheelAdapter4);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);
		
		
		year.setVisibleItems(5);
		month.setVisibleItems(5);
		day.setVisibleItems(5);
		min.setVisibleItems(5);
		// Sets each wheel to the current moment. Indexes are value minus the adapter start: year
		// minus mYear, month minus 1, day minus 1, and the hour as is.
		year.setCurrentItem(curYear-mYear);
		month.setCurrentItem(curMonth-1);
		day.setCurrentItem(curDate-1);
		min.setCurrentItem(curMin);
		return view;
	}
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		private String birthday;
		private String week="";
		private String hour="00";

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		// Runs after any wheel stops. It rebuilds the day range for the chosen year and month,
		// then clamps the day. For example, if day 31 (index 30) is chosen and the month is
		// switched to April, getDay gives 30, so the index becomes 29, the 30th.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int nYear = year.getCurrentItem()+mYear;
			int nMonth = month.getCurrentItem()+1;
			if (min.getCurrentItem()<10) {
				hour="0"+min.getCurrentItem();
			}else{
				hour=""+min.getCurrentItem();
			}
			initDay(nYear, nMonth);
			if (day.getCurrentItem()>=getDay(nYear, nMonth)) {
				day.setCurrentItem(getDay(nYear, nMonth)-1);
			}
			// Builds the time string that is submitted, with zero-padded month, day and hour. Day
			// 5, month 3, hour 7 give "-03-05  07:00:00".
			birthday = (year.getCurrentItem()+mYear)+"-"+((month.getCurrentItem()+1)<10?("0"+(month.getCurrentItem()+1)):(month.getCurrentItem()+1))+"-"+((day.getCurrentItem()+1)<10?("0"+(day.getCurrentItem()+1)):(day.getCurrentItem()+1))+"  "+hour+":00:00";
			try {
				// The "yyyy-MM-dd" pattern parses only the leading date and ignores the rest of
				// the string. "EEEE" then gives the weekday name in the default locale, which goes
				// into the display string.
				Date date=new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
				SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
				week=sdf1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			weekDay = (year.getCurrentItem()+mYear)+"-"+((month.getCurrentItem()+1)<10?("0"+(month.getCurrentItem()+1)):(month.getCurrentItem()+1))+"-"+((day.getCurrentItem()+1)<10?("0"+(day.getCurrentItem()+1)):(day.getCurrentItem()+1))+"("+week+")"+"  "+hour+":00:00";
				// only accept a time that is not earlier than the current hour
				if (year.getCurrentItem()+mYear<curYear) {
					return;
				}else if (year.getCurrentItem()+mYear>curYear) {
					if (select_time_button==2) {
						select_time2.setText(weekDay);
						selectTime2 =birthday;
					}else{
						select_time1.setText(weekDay);
						selectTime1 =birthday;
					}
				}else if (year.getCurrentItem()+mYear==curYear) {
					nMonth = (month.getCurrentItem()+1);
					if ((month.getCurrentItem()+1)>curMonth) {
						if (select_time_button==2) {
							select_time2.setText(weekDay);
							selectTime2 =birthday;
						}else{
							select_time1.setText(weekDay);
							selectTime1 =birthday;
						}
					}else if ((month.getCurrentItem()+1)<curMonth) {
						return;
					}else{
						int nDay=(day.getCurrentItem()+1);
						if ((month.getCurrentItem()+1)==curMonth) {
							if ((day.getCurrentItem()+1)>curDate) {
								if (select_time_button==2) {
									select_time2.setText(weekDay);
									selectTime2 =birthday;
								}else{
									select_time1.setText(weekDay);
									selectTime1 =birthday;
								}
							}else if ((day.getCurrentItem()+1)<curDate) {
								return;
							}else{
								if ((day.getCurrentItem()+1)==curDate) {
									if (min.getCurrentItem()<curMin) {
										return;
									}else{
										if (select_time_button==2) {
											select_time2.setText(weekDay);
											selectTime2 =birthday;
										}else{
											select_time1.setText(weekDay);
											selectTime1 =birthday;
										}
									}
								}
								
							}
							
						}
						
					}
					
				}
		}
	};
	/**
	 * Set by the two time-field click handlers to choose which field the picker writes into. It
	 * starts at 0, which behaves like 1.
	 */
	private int select_time_button=0;//1选择时间1 2选择时间2
	/**
	 * Replaces the day wheel's adapter with days 1 to getDay(year, month). The current index is
	 * not adjusted here; callers clamp it.
	 */
	private void initDay(int arg1, int arg2) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getActivity(), 1, getDay(arg1, arg2), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}
	/**
	 * Leap years are decided by year % 4 alone. That matches the Gregorian rule for every year the
	 * 2015–2050 wheel offers. For example, getDay(2016, 2) is 29, getDay(2015, 2) is 28, and
	 * months 4, 6, 9 and 11 give 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Marks that this pause follows a successful submit, so onPause skips the refresh broadcast
	 * once and then resets the flag.
	 */
	private boolean isSubMit=false;
	@Override
	public void showUI(BaseResult baseResult) {
		// Only a non-null result is applied. It copies the displayed texts, which include the
		// weekday, into meetVO. A lone second time is stored as the first time, as in submit.
		if (baseResult != null) {
			String date1 = select_time1.getText().toString();
			String date2 = select_time2.getText().toString();
			if (!StrUtil.isEmpty(date1)||!StrUtil.isEmpty(date2)) {
				if (!StrUtil.isEmpty(date1)){
					meetVO.setFirst_time(date1);
				}else if (!StrUtil.isEmpty(date2)) {
					meetVO.setFirst_time(date2);
				} 
				if (!StrUtil.isEmpty(date1)&&!StrUtil.isEmpty(date2)) {
					meetVO.setFirst_time(date1);
					meetVO.setSecond_time(date2);
				}
			}
			
			String meetAddress = meet_address.getText().toString();
			meetVO.setMeet_address(meetAddress);
			String phone = meet_phone.getText().toString();
			meetVO.setLawyer_phone(phone);
			String addressMark = meet_lawyer_beizhu.getText().toString();
			if (!StrUtil.isEmpty(addressMark)) {
				meetVO.setLawyer_describe(addressMark);
			} 
			isSubMit=true;
			// The "tofragment" broadcast and RESULT_OK tell listeners and the calling activity
			// that the meeting was confirmed, before this screen closes.
			Intent int1=new Intent("tofragment");
			getActivity().sendBroadcast(int1);//发广播
			getActivity().setResult(Activity.RESULT_OK, new Intent()); 
			getActivity().finish();
		}
	}

	//面谈时间1
	@OnClick(R.id.select_time1)
	private void selectTime1(View view){
		select_time_button=1;
		// Clicking the same field again hides the picker. Clicking the other field while it is
		// open also hides it, but switches the target.
		if (select_time.getVisibility()==View.GONE) {
			select_time.setVisibility(View.VISIBLE);
		}else if(select_time.getVisibility()==View.VISIBLE){
			select_time.setVisibility(View.GONE);
		}
	}
	//面谈时间2
	@OnClick(R.id.select_time2)
	private void selectTime2(View view){
		select_time_button=2;
		if (select_time.getVisibility()==View.GONE) {
			select_time.setVisibility(View.VISIBLE);
		}else if(select_time.getVisibility()==View.VISIBLE){
			select_time.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Checks in order: at least one time, then address, then phone. Each failure shows a toast and
	 * stops, and the note is optional. The controller is created here, before showDialog, so the
	 * dialog's confirm handler can use it.
	 */
	@OnClick(R.id.button_ensure_meet)
	private void submit(View view){
		if (update_LAWYER_AFFIRM_INFO_Controller==null) {
			update_LAWYER_AFFIRM_INFO_Controller = new URL_UPDATE_LAWYER_AFFIRM_INFO_Controller(this);
		}
		UpdateMeetParam updateMeetParam = new UpdateMeetParam();
		String date1 = select_time1.getText().toString();
		String date2 = select_time2.getText().toString();
		if (StrUtil.isEmpty(date1)&&StrUtil.isEmpty(date2)) {
			showToast("请至少选择一个预约时间");
			return;
		}else{
			// If only the second time is filled, it is sent as first_time. If both are, first and
			// second go to their own slots.
			if (!StrUtil.isEmpty(date1)){
				updateMeetParam.setFirst_time(selectTime1);
			}else if (!StrUtil.isEmpty(date2)) {
				updateMeetParam.setFirst_time(selectTime2);
			} 
			if (!StrUtil.isEmpty(date1)&&!StrUtil.isEmpty(date2)) {
				updateMeetParam.setFirst_time(selectTime1);
				updateMeetParam.setSecond_time(selectTime2);
			}
		}
		String address = meet_address.getText().toString();
		if (StrUtil.isEmpty(address)) {
			showToast("请填写预约地点");
			return;
		}else{
			updateMeetParam.setMeet_address(address);
			String phone = meet_phone.getText().toString();
			if (StrUtil.isEmpty(phone)) {
				showToast("请填写联系电话");
				return;
			}else{
				updateMeetParam.setLawyer_phone(phone);
				String addressMark = meet_lawyer_beizhu.getText().toString();
				if (!StrUtil.isEmpty(addressMark)) {
					updateMeetParam.setLawyer_describe(addressMark);
				} 
				updateMeetParam.setMeet_id(meetVO.getMeet_id());
				showDialog(updateMeetParam);
			}
		}
	}
	/**
	 * Sending happens only when the user confirms. Dismissing, cancelling or tapping outside sends
	 * nothing.
	 */
	private void showDialog(final UpdateMeetParam updateMeetParam) {
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext, R.style.MyDialogStyleBottom);
   	 	final AlertDialog dialog=builder.create();
   	 	dialog.show();
   	 	Window window = dialog.getWindow();
   	 	// These flags are cleared so the dialog window can take focus and bring up the soft
   	 	// keyboard.
   	 	dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
   	 	dialog.setCanceledOnTouchOutside(true);
   	 	window.setContentView(R.layout.dialog_init_layout_cir_corner);
   	 	TextView show_text = (TextView) window.findViewById(R.id.show_text);
   	 	Button ok = (Button) window.findViewById(R.id.ok);
   	 	Button cancle = (Button) window.findViewById(R.id.cancle);
   	 	show_text.setText("您提交后将无法更改，是否确定提交?");
   	 	ok.setText("确定");
   	 	cancle.setText("取消");
   	 	ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The request text warns that the submission cannot be changed later. The result
				// arrives in showUI.
				update_LAWYER_AFFIRM_INFO_Controller.ensureMeet(updateMeetParam);
			}
		});
   	 	cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * A pause that does not follow a submit broadcasts "refreshmeet1", but only when the global
	 * tracker has a positive count for this meet id. The update-remind call runs on every pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isSubMit) {
			isSubMit=false;
		}else{
			if (UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id())>0) {
				getActivity().sendBroadcast(new Intent("refreshmeet1"));
			}
		}
		StaticConstant.getInstance().sendUpdateRemind(meetVO.getMeet_id(),14);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sends "UpdateTabPot" when the fragment is destroyed, whether or not anything was
		// submitted.
		getActivity().sendBroadcast(new Intent("UpdateTabPot"));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request code 1 is passed on to the host activity, which then closes.
		if (requestCode==1 && resultCode == Activity.RESULT_OK){
			getActivity().setResult(Activity.RESULT_OK, new Intent()); 
			getActivity().finish();
		}
	}
	/**
	 * Must be called before onCreateView, because initData reads meetVO straight away.
	 */
	public void setMeetVO(MeetVO meetVO) {
		this.meetVO = meetVO;
	}
}
