/*
 * Feeds a RecyclerView with lawyer service entries, each row showing an icon, a name and a price
 * description. Every row gets the same click listener, which reads the row's position from a view
 * tag. selectPosition is only stored and returned here, and each bind sets the root to not
 * selected.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrofen.client.javavo.LawyerServiceVO;
import com.ixrofen.lawyer.client.R;

import java.util.ArrayList;

public class LawyerServiceAdapterNew extends RecyclerView.Adapter<LawyerServiceAdapterNew.VH> {

    private Context mContext;
    private ArrayList<LawyerServiceVO> listService;
    /**
     * Starts at 0. It is changed only through setSelectPosition and is not read during binding.
     */
    private int selectPosition = 0;
    private View.OnClickListener itemClick;
    /**
     * Written by each VH constructor, so it always holds the Unbinder of the most recently created
     * holder.
     */
    private Unbinder unbinder;

    public LawyerServiceAdapterNew(Context context, ArrayList<LawyerServiceVO> listService) {
        mContext = context;
        this.listService = listService;
    }

    @NonNull
    @Override
    public LawyerServiceAdapterNew.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach it (false), as RecyclerView requires, so
        // the parent's layout params apply to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lawyer_service_layout_new, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        LawyerServiceVO lawyerServiceVO = listService.get(position);
        vh.ivServiceIcon.setImageResource(lawyerServiceVO.getServiceIcon());
        vh.tvServiceName.setText(lawyerServiceVO.getServiceName());
        vh.tvServicePrice.setText(lawyerServiceVO.getPriceDesc());
        // Every bind clears the selected state, so a recycled holder does not keep a previous
        // row's selection.
        vh.llServiceRoot.setSelected(false);

        //已禁用的样式
        if (lawyerServiceVO.getPrice() == -2) {
            vh.tvServiceName.setTextColor(mContext.getResources().getColor(R.color.main_text_gray9));
            vh.tvServicePrice.setTextColor(mContext.getResources().getColor(R.color.main_text_gray9));
        } else {
            vh.tvServiceName.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
            vh.tvServicePrice.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
        }

        // The bound position is stored under tag_position for the shared listener to read. It is
        // the position at bind time.
        vh.itemView.setTag(R.id.tag_position, position);
        vh.itemView.setOnClickListener(itemClick);
    }

    @Override
    public int getItemCount() {
        return listService == null ? 0 : listService.size();
    }

    public void setItemClick(View.OnClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_service_root)
        RelativeLayout llServiceRoot;
        @BindView(R.id.iv_service_icon)
        ImageView ivServiceIcon;
        @BindView(R.id.tv_service_name)
        TextView tvServiceName;
        @BindView(R.id.tv_service_price)
        TextView tvServicePrice;

        public VH(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
