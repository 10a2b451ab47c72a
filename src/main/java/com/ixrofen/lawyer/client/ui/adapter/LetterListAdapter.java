/*
 * Lists letter orders. getView binds each LetterVO's nickname, creation time, description and
 * avatar, and shows a dot when UtilGlobalData reports a positive new-tender count for the letter
 * id. It maps flow_status to a status label and, for statuses 1 and 2, an action button. The row
 * view carries its LetterVO under tag_first, and the shared inner listener reads it to open
 * LetterDetailActivity. The two button listeners come from the host through setters and should be
 * set before rows are bound, because getView attaches whatever the fields hold at that moment.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LetterDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LetterListAdapter extends BaseAdapter {
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aiFabaseFragment;
	private LayoutInflater mInflater;
	private List<LetterVO> letterList;
	/**
	 * One instance is shared by all rows; it tells rows apart by the LetterVO in each view's tag.
	 */
	private MeetListItemClickListener listItemClickListener;
	private View.OnClickListener waitReceiveOrderClickListener;
	private View.OnClickListener waitCompleteClickListener;

	public LetterListAdapter(AiFabaseFragment aiFabaseFragment,
			LayoutInflater mInflater) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		listItemClickListener = new MeetListItemClickListener();
	}

	@Override
	public int getCount() {
		return letterList == null ? 0 : letterList.size();
	}

	@Override
	public Object getItem(int position) {
		return letterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// Holder pattern: a new row is inflated and injected once, and a recycled row reuses the
		// holder kept in its default tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_writ_item_layout,
					null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		LetterVO letterVO = letterList.get(position);

		// INVISIBLE, unlike GONE, keeps the dot's space, so rows with and without the dot keep the
		// same layout.
		if (UtilGlobalData.getInstance().getNewTenderNumLetterId(
				letterVO.getLetter_id()) > 0) {
			viewHold.pot_letter.setVisibility(View.VISIBLE);
		} else {
			viewHold.pot_letter.setVisibility(View.INVISIBLE);
		}
		
		viewHold.user_name.setText(letterVO.getNickname());
		viewHold.user_create_time.setText(letterVO.getCreate_time());
		viewHold.tv_desc.setText(letterVO.getUser_describe());
		bitmapUtils.display(viewHold.user_head, letterVO.getAvatar());
		// Statuses 1 and 2 show a button; 3, 4 and 5 hide it, and 4 and 5 share the "completed"
		// label. Any other value changes neither the label nor the button, so a recycled row keeps
		// its old ones.
		switch (letterVO.getFlow_status()) {
		case 1:
			viewHold.statues.setText("待接单");
			viewHold.rl_button.setVisibility(View.VISIBLE);

			viewHold.button.setText("确认接单");
			// The letter is stored under tag_third for status 1 and under tag_second for status 2,
			// so each external listener must read its own key.
			viewHold.button.setTag(R.id.tag_third, letterVO);
			viewHold.button.setOnClickListener(waitReceiveOrderClickListener);
			break;
		case 2:
			viewHold.statues.setText("待服务");
			viewHold.rl_button.setVisibility(View.VISIBLE);
			viewHold.button.setText("服务完成");
			viewHold.button.setTag(R.id.tag_second, letterVO);
			viewHold.button.setOnClickListener(waitCompleteClickListener);
			break;
		case 3:
			viewHold.statues.setText("待用户确认完成");
			viewHold.rl_button.setVisibility(View.GONE);
			break;
		case 4:
			viewHold.statues.setText("已完成");
			viewHold.rl_button.setVisibility(View.GONE);
			break;
		case 5:
			viewHold.statues.setText("已完成");
			viewHold.rl_button.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// The item uses a separate tag key so that it sits beside the holder kept in the default
		// tag.
		convertView.setTag(R.id.tag_first, letterVO);
		convertView.setOnClickListener(listItemClickListener);
		return convertView;
	}

	public List<LetterVO> getLetterList() {
		return letterList;
	}

	public void setLetterList(List<LetterVO> letterList) {
		this.letterList = letterList;
	}

	private class ViewHold {
		@ViewInject(R.id.user_head)
		private RoundedCornerImageView user_head;

		@ViewInject(R.id.user_name)
		private TextView user_name;

		@ViewInject(R.id.user_create_time)
		private TextView user_create_time;

		@ViewInject(R.id.statues)
		private TextView statues;

		@ViewInject(R.id.tv_desc)
		private TextView tv_desc;

		@ViewInject(R.id.button)
		private TextView button;

		@ViewInject(R.id.rl_button)
		private RelativeLayout rl_button;

		@ViewInject(R.id.pot_writ)
		private ImageView pot_letter;
	}

	private class MeetListItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the item set by getView; a view without it does nothing.
			LetterVO letterVO = (LetterVO) v.getTag(R.id.tag_first);
			if (letterVO != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("letterVO", letterVO);
				Intent intent = new Intent(
						aiFabaseFragment.getActivity(),
						LetterDetailActivity.class);
				intent.putExtras(bundle);
				// Started from the fragment, so the result comes back to the fragment's
				// onActivityResult with request code 1.
				aiFabaseFragment.startActivityForResult(intent, 1);
				aiFabaseFragment.getActivity().overridePendingTransition(
						R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
			}
		}

	}

	/**
	 * Gets clicks on the "confirm order" button of status-1 rows.
	 */
	public void setWaitReceiveOrderClickListener(
			View.OnClickListener waitReceiveOrderClickListener) {
		this.waitReceiveOrderClickListener = waitReceiveOrderClickListener;
	}

	/**
	 * Gets clicks on the "service done" button of status-2 rows.
	 */
	public void setWaitCompleteClickListener(
			View.OnClickListener waitCompleteClickListener) {
		this.waitCompleteClickListener = waitCompleteClickListener;
	}

}
