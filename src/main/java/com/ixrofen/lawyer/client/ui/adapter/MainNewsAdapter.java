/*
 * Binds news items to list rows: an optional icon, the heading, the subheading and the time. Each
 * row's item layout holds its NewsVO as its tag. A single shared listener reads that tag on click
 * and opens NewsInfoActivity through the fragment's toOtherActivity, passing the item in a bundle
 * under "NewsVO".
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.NewsInfoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MainNewsAdapter extends BaseAdapter {
	private List<NewsVO> newsList;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private NewsClickListener clickListener;
	private AiFabaseFragment aiFabaseFragment;

	public MainNewsAdapter(AiFabaseFragment aiFabaseFragment,
			LayoutInflater mInflater) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		clickListener = new NewsClickListener();
	}

	public List<NewsVO> getNewsList() {
		return newsList;
	}

	/**
	 * Keeps the given list itself; the rows change only after the adapter is told to redraw.
	 */
	public void setNewsList(List<NewsVO> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is drawn before setNewsList.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A new row is inflated and injected once; a recycled row reuses the holder kept in its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.aifa_main_newsfragment_item_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		NewsVO newsVo = newsList.get(position);
		// A null entry skips all binding, so the row keeps what its recycled view last showed.
		if (newsVo != null) {
			// With no icon, the image is set to GONE so the text takes its space; otherwise
			// BitmapUtils loads the icon into it.
			if (newsVo.getIcon() != null) {
				viewHold.lawyerImage.setVisibility(View.VISIBLE);
				bitmapUtils.display(viewHold.lawyerImage, newsVo.getIcon());
			} else {
				viewHold.lawyerImage.setVisibility(View.GONE);
			}

			viewHold.lawyerName.setText(newsVo.getHeading());
			viewHold.lawyerContent.setText(newsVo.getSubheading());
			viewHold.lawyerTime.setText(newsVo.getNews_time());
			// The NewsVO goes on the item layout rather than on convertView, whose tag already
			// holds the ViewHold.
			viewHold.lawyerLayout.setTag(newsVo);
			viewHold.lawyerLayout.setOnClickListener(clickListener);
		}
		return convertView;
	}

	class ViewHold {

		@ViewInject(R.id.main_newsfragment_item_layout)
		private RelativeLayout lawyerLayout;

		@ViewInject(R.id.main_newsfragment_itme_lawyer_image)
		private ImageView lawyerImage;

		@ViewInject(R.id.main_newsfragment_item_name)
		private TextView lawyerName;

		@ViewInject(R.id.main_newsfragment_item_content)
		private TextView lawyerContent;

		@ViewInject(R.id.main_newsfragment_item_time)
		private TextView lawyerTime;

	}

	private class NewsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the NewsVO that getView stored on the clicked layout; without one, the click
			// does nothing.
			NewsVO newsInfo = (NewsVO) v.getTag();
			if (newsInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("NewsVO", newsInfo);
				aiFabaseFragment.toOtherActivity(NewsInfoActivity.class, bundle);
			}
		}
	}
}
