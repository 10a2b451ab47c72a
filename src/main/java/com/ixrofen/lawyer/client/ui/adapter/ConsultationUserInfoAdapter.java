/*
 * Binds a list of SolutionVO answers into rows that show an avatar, a name, the content and a
 * praise count, and wires two buttons on each row. When the list is null or empty, getCount
 * reports one row and getView returns a bare View as a placeholder. Each row's praise and evaluate
 * layouts carry their SolutionVO as the view tag, so click handlers read the answer back from the
 * clicked view. The evaluate handler is built in the constructor, while the praise handler comes
 * from setPraiseListener and should be set before rows are bound.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.EvaluateActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class ConsultationUserInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SolutionVO> solutionList;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aiFabaseFragment;
	private View.OnClickListener praiseListener;
	public ConsultationUserInfoAdapter(AiFabaseFragment aiFabaseFragment,LayoutInflater inflater){
		this.aiFabaseFragment = aiFabaseFragment;
		this.inflater = inflater;
		// Avatars are loaded through the application-wide BitmapUtils instance rather than one per
		// adapter.
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		evaluateListener = new EvaluateListener();
	}
	public List<SolutionVO> getSolutionList() {
		return solutionList;
	}
	public void setSolutionList(List<SolutionVO> solutionList) {
		this.solutionList = solutionList;
	}
	private EvaluateListener evaluateListener;
	@Override
	public int getCount() {
		// Returns 1 in the empty case so the list still has a single placeholder row; for example,
		// a null list gives a count of 1 and three answers give 3.
		if(solutionList==null||solutionList.size()==0){
			return 1;
		}else{
			return solutionList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SolutionVO; use getSolutionList() to reach the
		// data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhold viewhold;
		// with no solutions a single empty placeholder row is shown
		if(position==0&&(solutionList==null||solutionList.size()==0)){
			return new View(aiFabaseFragment.mContext);
		}

		// The placeholder View carries no tag, so this check inflates a fresh row instead of
		// casting a recycled placeholder to Viewhold.
		if(convertView==null||convertView.getTag()==null){
			convertView = inflater.inflate(R.layout.aifa_consultationuserinfo_item_layout, null);
			viewhold = new Viewhold();
			ViewUtils.inject(viewhold, convertView);
			convertView.setTag(viewhold);
		}else{
			viewhold = (Viewhold) convertView.getTag();
		}
		SolutionVO solutionVO = solutionList.get(position);
		bitmapUtils.display(viewhold.imageView, solutionVO.getAvatar());
		viewhold.name.setText(solutionVO.getReal_name());
		viewhold.content.setText(solutionVO.getSolution_content());
		viewhold.zan.setText(""+solutionVO.getPraise_num());
		// Tagging both layouts with the answer lets one shared listener serve every row.
		viewhold.zanLayout.setTag(solutionVO);
		viewhold.pingLayout.setTag(solutionVO);
		viewhold.pingLayout.setOnClickListener(evaluateListener);
		// Listeners are reassigned on every bind; praiseListener is whatever was last passed to
		// setPraiseListener, and may be null.
		viewhold.zanLayout.setOnClickListener(praiseListener);
		return convertView;
	}
	private class Viewhold{
		@ViewInject(value=R.id.consultationuserinfo_item_iamge)
		private ImageView imageView;
		@ViewInject(value=R.id.consultationuserinfo_item_name)
		private TextView name;
		@ViewInject(value=R.id.consultationuserinfo_item_content)
		private TextView content;
		@ViewInject(value=R.id.consultationuserinfo_item_button_ping)
		private LinearLayout pingLayout;
		@ViewInject(value=R.id.consultationuserinfo_item_zan)
		private TextView zan;
		@ViewInject(value=R.id.consultationuserinfo_item_button_zan)
		private LinearLayout zanLayout;
	}
	
	@OnClick(value={R.id.consultationuserinfo_item_button_zan})
	private void praise(View view){
		SolutionVO solutionVO = (SolutionVO) view.getTag();
		
	}
	/**
	 * 评价按钮监听器
	 *
	 */
	private class EvaluateListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// The tag was set in getView; a null tag means the view was not bound as an answer
			// row, so nothing is opened.
			SolutionVO solutionVO = (SolutionVO) view.getTag();
			if(solutionVO!=null){
				Bundle bundle = new Bundle();
				// The answer is passed under the key "SolutionVO", and the evaluate screen must
				// read it with that same key.
				bundle.putSerializable("SolutionVO", solutionVO);
				aiFabaseFragment.toOtherActivity(EvaluateActivity.class, bundle);
			}
		}
		
	}
	public View.OnClickListener getPraiseListener() {
		return praiseListener;
	}
	/**
	 * Takes effect only for rows bound afterwards, because getView reads this field at bind time.
	 */
	public void setPraiseListener(View.OnClickListener praiseListener) {
		this.praiseListener = praiseListener;
	}
	
	
}
