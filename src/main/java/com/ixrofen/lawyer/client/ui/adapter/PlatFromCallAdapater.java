/*
 * Binds a list of CallbackVO records into ListView rows, one row per record, each showing the
 * avatar, nickname, creation time and collapsible content text. The caller supplies the list
 * through setNoCallBackList and must refresh the list view itself. getView reuses recycled rows
 * through a holder stored as the view tag. Every row here looks the same: the state area is hidden
 * and the call button always gets the same background, with no click handling.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.callback.CallbackVO;
import com.ixrofen.client.view.CollapsibleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 描述：平台回电Adapter
 **/
public class PlatFromCallAdapater extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Backing rows, kept by reference as given. A null list makes getCount report zero, so getView
	 * is never asked for a row.
	 */
	private List<CallbackVO> noCallBackList;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aifabaseFragment;
	public static String callState = "";

	public PlatFromCallAdapater(AiFabaseFragment aifabaseFragment, LayoutInflater mInflater) {
		this.aifabaseFragment = aifabaseFragment;
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
	}

	public List<CallbackVO> getNoCallBackList() {
		return noCallBackList;
	}

	public void setNoCallBackList(List<CallbackVO> noCallBackList) {
		this.noCallBackList = noCallBackList;
	}

	@Override
	public int getCount() {
		return noCallBackList == null ? 0 : noCallBackList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers that need the CallbackVO
		// must read it from getNoCallBackList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A new row is inflated and its views are injected by xUtils from the ViewInject ids once.
		// Recycled rows reuse the holder from their tag, so the layout must contain every id the
		// holder names.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.aifa_adapter_platfromnocall2, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		CallbackVO callbackVO = noCallBackList.get(position);
		bitmapUtils.display(viewHold.headImage, callbackVO.getAvatar());
		viewHold.name.setText(callbackVO.getNickname());
		viewHold.time.setText(callbackVO.getCreate_time());
		viewHold.content.setDesc(callbackVO.getContent());
		// Applied on every bind, so each row, new or recycled, ends with the state area hidden and
		// the same call background.
		viewHold.nocall_state.setVisibility(View.GONE);
		viewHold.nocall.setBackgroundResource(R.drawable.no_callback_wait_ensure);
		return convertView;
	}

	private class ViewHold {
		@ViewInject(value = R.id.nocall_headimage)
		private RoundedCornerImageView headImage;

		@ViewInject(value = R.id.nocall_nickname)
		private TextView name;

		@ViewInject(value = R.id.nocall_call)
		private ImageView nocall;

		@ViewInject(value = R.id.nocall_state)
		private RelativeLayout nocall_state;

		@ViewInject(value = R.id.nocall_time)
		private TextView time;

		@ViewInject(value = R.id.nocall_content)
		private CollapsibleTextView content;
	}

}
