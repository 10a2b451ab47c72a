/*
 * Shows contract search results two per row: each list row maps to a pair of consecutive
 * ContractVO entries, and getCount halves the list size rounding up. getView binds the left and
 * right cells from the list set through setLawWritList, and sizes the image height from the screen
 * width when a row is first inflated. Every bound cell carries its ContractVO as a tag, which the
 * shared ItemClickListener reads to open the detail screen. The list must be set before the
 * adapter is drawn, because getView reads it without a null check.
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

import com.ixrofen.base.vo.contract.ContractVO;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawWritDetailActivity;
import com.ixrofen.lawyer.client.ui.SearchWritActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchLawWritAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ContractVO> lawWritList;
	private ItemClickListener clickListener;
	private SearchWritActivity activity; // 搜索文书证据合同activity
	private BitmapUtils bitmapUtils;

	public List<ContractVO> getLawWritList() {
		return lawWritList;
	}

	public void setLawWritList(List<ContractVO> lawWritList) {
		this.lawWritList = lawWritList;
	}

	public SearchLawWritAdapter(SearchWritActivity activity,
			LayoutInflater mInflater) {
		super();
		this.activity = activity;
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getBitmapUtils();
		clickListener = new ItemClickListener();
	}

	@Override
	public int getCount() {

		// Counts rows, not items: 4 items give 4 / 2 = 2 rows, and 5 items give 5 / 2 + 1 = 3
		// rows, the last holding one item.
		return lawWritList == null ? 0
				: lawWritList.size() % 2 == 0 ? lawWritList.size() / 2
						: lawWritList.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {

		// Returns the row index rather than a ContractVO, so callers needing the data must read it
		// through getLawWritList.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		// Injection and image sizing run only for newly inflated rows; recycled rows keep the
		// holder and image sizes stored in their tag.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.list_search_item_lawwrit_layout, null);
			holder = new ViewHold();

			ViewUtils.inject(holder, convertView);
			initView(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		// Row p shows items 2p and 2p+1, so row 2 binds indices 4 and 5.
		if (position * 2 < lawWritList.size()) {
			ContractVO contractVO = lawWritList.get(position * 2);
			if (contractVO != null) {
				// Only the first entry of the contract's image list is loaded into the cell.
				bitmapUtils.display(holder.img1, contractVO.getImage_list()
						.get(0));
				holder.name1.setText(contractVO.getContract_name());
				holder.pirce1.setText("¥" + contractVO.getPrice());

				holder.old_pirce1.setText("¥" + contractVO.getBase_price());

				// The VO rides on the cell's tag so the single shared click listener can tell
				// which contract was tapped.
				holder.item1.setTag(contractVO);
				holder.item1.setOnClickListener(clickListener);
			}

			// The right cell exists only when the list has an item at 2p+1; on the last row of an
			// odd-sized list it does not.
			if ((position * 2 + 1) < lawWritList.size()) {
				ContractVO contractVO1 = lawWritList.get(position * 2 + 1);
				// a recycled row may have had its second item hidden
				holder.item2.setVisibility(View.VISIBLE);

				if (contractVO1 != null) {
					bitmapUtils.display(holder.img2, contractVO1
							.getImage_list().get(0));
					holder.name2.setText(contractVO1.getContract_name());
					holder.pirce2.setText("¥" + contractVO1.getPrice());
					holder.old_pirce2.setText("¥" + contractVO1.getBase_price());
					holder.item2.setTag(contractVO1);
					holder.item2.setOnClickListener(clickListener);

				}
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's layout space in the row.
				holder.item2.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private void initView(ViewHold holder) {

		// Takes the display width in pixels and subtracts fixed dp margins converted to pixels for
		// the current density, leaving the width shared by the two cells.
		@SuppressWarnings("deprecation")
		int screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth()
				- UtilPixelTransfrom.dip2px(activity, 16) * 2
				- UtilPixelTransfrom.dip2px(activity, 15)
				- UtilPixelTransfrom.dip2px(activity, 2);
		int itemWidth = screenWidth / 2;
		ViewGroup.LayoutParams linearParams = holder.img1.getLayoutParams();
		// Derives image height from half the usable width: an itemWidth of 300 gives 300 /
		// 0.7077625570776256 ≈ 423.87, truncated to 423.
		linearParams.height = (int) (itemWidth / 0.7077625570776256);
		holder.img1.setLayoutParams(linearParams);
		// Both images receive the same LayoutParams object taken from img1, so they get equal
		// heights.
		holder.img2.setLayoutParams(linearParams);
	}

	class ViewHold {
		@ViewInject(R.id.item1)
		private RelativeLayout item1;
		@ViewInject(R.id.item2)
		private RelativeLayout item2;
		@ViewInject(R.id.img1)
		private ImageView img1;
		@ViewInject(R.id.name1)
		private TextView name1;
		@ViewInject(R.id.pirce1)
		private TextView pirce1;
		@ViewInject(R.id.old_pirce1)
		private TextView old_pirce1;
		@ViewInject(R.id.img2)
		private ImageView img2;
		@ViewInject(R.id.name2)
		private TextView name2;
		@ViewInject(R.id.pirce2)
		private TextView pirce2;
		@ViewInject(R.id.old_pirce2)
		private TextView old_pirce2;

	}

	private class ItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Passes the tapped contract's id and name to LawWritDetailActivity, then plays a
			// slide-in animation for the new screen.
			ContractVO contractVO = (ContractVO) v.getTag();
			Bundle bun = new Bundle();
			bun.putInt("id", contractVO.getContract_id());
			bun.putString("name", contractVO.getContract_name());
			Intent intent = new Intent(activity, LawWritDetailActivity.class);
			intent.putExtras(bun);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.aifa_push_right_in,
					R.anim.aifa_push_no_anim);

		}

	}

}
