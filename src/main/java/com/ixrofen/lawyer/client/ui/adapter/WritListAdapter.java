/*
 * Lists commissions for the lawyer, one row each with an unread-tender dot, client nickname,
 * creation time, description, avatar, a status label and an optional action button chosen by
 * flow_status. Button handlers come from the host through setWaitReceiveOrderClickListener and
 * setWaitCompleteClickListener, which are read at bind time. Set them before rows are drawn, or
 * rebind the rows afterwards. Tapping a row opens WritDetailActivity with the commission attached.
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

import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.WritDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * <pre>
 * 委托列表adapter
 * </pre>
 * 
 */
public class WritListAdapter extends BaseAdapter {
	private List<WritVO> writList;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aiFabaseFragment;
	private MeetListItemClickListener listItemClickListener;

	public WritListAdapter(AiFabaseFragment aiFabaseFragment,
			LayoutInflater inflater) {
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = inflater;
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		listItemClickListener = new MeetListItemClickListener();
	}

	@Override
	public int getCount() {
		return writList == null ? 0 : writList.size();
	}

	@Override
	public Object getItem(int position) {
		return writList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_writ_item_layout,
					null);
			holder = new ViewHold();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		final WritVO writVO = writList.get(position);
		// Any positive count of new tenders for this commission shows the dot; otherwise the dot
		// is hidden.
		int newTenderNumWritId = UtilGlobalData.getInstance().getNewTenderNumWritId(writVO.getWrit_id());
		if (newTenderNumWritId > 0) {
			holder.pot_writ.setVisibility(View.VISIBLE);
		} else {
			holder.pot_writ.setVisibility(View.INVISIBLE);
		}
		holder.user_name.setText(writVO.getNickname());
		holder.user_create_time.setText(writVO.getCreate_time());
		holder.tv_desc.setText(writVO.getUser_describe());
		bitmapUtils.display(holder.user_head, writVO.getAvatar());
		
		
		// Status 1 offers "确认接单" and status 2 offers "服务完成". Statuses 3, 4 and 5 hide the button,
		// with 4 and 5 both labelled "已完成". Other values change neither the label nor the button.
		switch (writVO.getFlow_status()) {
		
		case 1:// 待接单
			holder.statues.setText("待接单");
			
			holder.rl_button.setVisibility(View.VISIBLE);
			holder.button.setText("确认接单");
			// The accept handler must read the commission from tag_third, because the
			// complete-service case stores it under tag_second instead.
			holder.button.setTag(R.id.tag_third, writVO);
			holder.button.setOnClickListener(waitReceiveOrderClickListener);
			break;
			
		case 2:// 待服务
			holder.statues.setText("待服务");
			holder.rl_button.setVisibility(View.VISIBLE);
			holder.button.setText("服务完成");
			holder.button.setTag(R.id.tag_second, writVO);
			holder.button.setOnClickListener(waitCompleteClickListener);
			break;
			
		case 3:// 待用户确认完成
			holder.statues.setText("待用户确认完成");
			holder.rl_button.setVisibility(View.GONE);
			break;
			
		case 4:// 已完成
			holder.statues.setText("已完成");
			holder.rl_button.setVisibility(View.GONE);
			break;
			
		case 5:
			holder.statues.setText("已完成");
			holder.rl_button.setVisibility(View.GONE);
			break;
			

		default:
			break;
		}
		// Kept under tag_first, separate from the holder in the default tag, so
		// MeetListItemClickListener can find the row's commission.
		convertView.setTag(R.id.tag_first, writVO);
		convertView.setOnClickListener(listItemClickListener);
		return convertView;
	}

	public List<WritVO> getWritList() {
		return writList;
	}

	public void setWritList(List<WritVO> writList) {
		this.writList = writList;
	}

	private class ViewHold {
		@ViewInject(R.id.user_head)
		private RoundedCornerImageView user_head;// 头像
		@ViewInject(R.id.user_name)
		private TextView user_name;// 姓名
		@ViewInject(R.id.user_create_time)
		private TextView user_create_time;// 时间

		@ViewInject(R.id.tv_desc)
		private TextView tv_desc;// 介绍
		@ViewInject(R.id.button)
		private TextView button;// 确认接单or服务完成
		
		@ViewInject(R.id.statues)
		private TextView statues;
		@ViewInject(R.id.rl_button)
		private RelativeLayout rl_button;
		@ViewInject(R.id.pot_writ)
		private ImageView pot_writ;
	}

	private View.OnClickListener waitReceiveOrderClickListener;

	public void setWaitReceiveOrderClickListener(
			View.OnClickListener waitReceiveOrderClickListener) {
		this.waitReceiveOrderClickListener = waitReceiveOrderClickListener;
	}

	/**
	 * Opens the commission's detail screen with the WritVO serialized under "writVO". It uses
	 * request code 1, so the result returns to the fragment, and a slide-in-from-right transition.
	 */
	private class MeetListItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			WritVO writVO = (WritVO) v.getTag(R.id.tag_first);
			if (writVO != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("writVO", writVO);
				Intent intent = new Intent(
						aiFabaseFragment.getActivity(),
						WritDetailActivity.class);
				intent.putExtras(bundle);
				aiFabaseFragment.startActivityForResult(intent, 1);
				aiFabaseFragment.getActivity().overridePendingTransition(
						R.anim.aifa_push_right_in,
						R.anim.aifa_push_no_anim);
			}
		}

	}

	private View.OnClickListener waitCompleteClickListener;

	public void setWaitCompleteClickListener(
			View.OnClickListener waitCompleteClickListener) {
		this.waitCompleteClickListener = waitCompleteClickListener;
	}

}
