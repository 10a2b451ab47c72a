/*
 * Lays out ContractVO entries two per row, so list position p maps to the contracts at 2p and
 * 2p+1. getCount rounds the contract count up to whole rows. getView fills the left and right
 * cells and hides the right one on an odd last row. initView sizes both images once for each
 * inflated row from the fragment's display width. Tapping a cell opens that contract's detail
 * screen when user info is present, and the register screen otherwise.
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

import com.ixrofen.base.vo.contract.ContractVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawWritDetailActivity;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LawWritAdapter extends BaseAdapter {

    /**
     * A null list yields zero rows, so getView is only reached once a list has been set.
     */
    private List<ContractVO> lawWritList;

    public List<ContractVO> getLawWritList() {
        return lawWritList;
    }

    public void setLawWritList(List<ContractVO> lawWritList) {
        this.lawWritList = lawWritList;
    }

    private AiFabaseFragment aiFabaseFragment;

    private LayoutInflater mInflater;

    private BitmapUtils bitmapUtils;

    private ItemClickListener clickListener;

    public LawWritAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater mInflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.mInflater = mInflater;
        bitmapUtils = AiFaApplication.getBitmapUtils();
        clickListener = new ItemClickListener();
    }

    @Override
    public int getCount() {
        if (lawWritList == null) {
            return 0;
        }
        // Rounds size/2 up: 5 contracts give 2 + 1 = 3 rows, and 4 contracts give exactly 2.
        return lawWritList.size() % 2 == 0 ? lawWritList.size() / 2 : (lawWritList.size() / 2 + 1);
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index itself rather than a contract, since each row holds two contracts.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHold hold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_lawwrit_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            initView(hold);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        int index = position * 2;
        // For row 2 of a five-item list, index is 4: the left cell shows contract 4, index then
        // becomes 5, which is past the end, so the right cell is hidden.
        if (index < lawWritList.size()) {
            ContractVO contractVO = lawWritList.get(index);
            if (contractVO != null) {
                // Only the first entry of the image list is shown, so each contract here needs a
                // non-empty image list.
                bitmapUtils.display(hold.img1, (String) contractVO.getImage_list().get(0));
                hold.name1.setText(contractVO.getContract_name());
                hold.pirce1.setText("¥"+contractVO.getPrice());
                hold.old_pirce1.setText("¥"+contractVO.getBase_price());
                // The contract is stored as the cell's tag so ItemClickListener can read it.
                hold.item1.setTag(contractVO);
                hold.item1.setOnClickListener(clickListener);
            }
            index++;
            if (index < lawWritList.size()) {
                hold.item2.setVisibility(View.VISIBLE);
                ContractVO contractVO2 = lawWritList.get(index);
                if (contractVO2 != null) {
                    bitmapUtils.display(hold.img2, (String) contractVO2.getImage_list().get(0));
                    hold.name2.setText(contractVO2.getContract_name());
                    hold.pirce2.setText("¥"+contractVO2.getPrice());
                    hold.old_pirce2.setText("¥"+contractVO2.getBase_price());
                    hold.item2.setTag(contractVO2);
                    hold.item2.setOnClickListener(clickListener);
                }
            } else {
                // INVISIBLE leaves the right cell's space in place instead of collapsing it.
                hold.item2.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class ViewHold{
        @ViewInject(R.id.name1)
        private TextView name1;
        @ViewInject(R.id.name2)
        private TextView name2;
        @ViewInject(R.id.pirce1)
        private TextView pirce1;
        @ViewInject(R.id.pirce2)
        private TextView pirce2;
        @ViewInject(R.id.old_pirce1)
        private TextView old_pirce1;
        @ViewInject(R.id.old_pirce2)
        private TextView old_pirce2;
        @ViewInject(R.id.item1)
        private RelativeLayout item1;
        @ViewInject(R.id.item2)
        private RelativeLayout item2;
        @ViewInject(R.id.img1)
        private ImageView img1;
        @ViewInject(R.id.img2)
        private ImageView img2;

    }

    /**
     * The usable width is the display width minus 16dp twice, 15dp and 2dp; the image height is
     * half that width divided by 0.7077625570776256. For example, on a 1080-pixel display where
     * dip2px gives 48, 45 and 6, width is 1080 − 96 − 45 − 6 = 933, half is 466 by integer
     * division, and the height truncates to 658.
     */
    private void initView(ViewHold hold){
        int width = aiFabaseFragment.diaplayWidth-UtilPixelTransfrom.dip2px(aiFabaseFragment.mContext,16)*2-
                UtilPixelTransfrom.dip2px(aiFabaseFragment.mContext,15)-UtilPixelTransfrom.dip2px(aiFabaseFragment.mContext,2);
        ViewGroup.LayoutParams layoutParams = hold.img1.getLayoutParams();
        layoutParams.height= (int) ((width/2)/0.7077625570776256);
        hold.img1.setLayoutParams(layoutParams);
        // Both images are given the same LayoutParams object taken from img1, so they always share
        // one height.
        hold.img2.setLayoutParams(layoutParams);
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Non-null user info in StaticConstant counts as a signed-in user; without it the tap
            // opens RegisterActivity with no bundle.
            if(StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null){
                //点击了具体的合约纸
                ContractVO contractVO = (ContractVO) v.getTag();
                Bundle bundle = new Bundle();
                // The detail screen receives the contract id, name and intro under the keys id,
                // name and writ_desc.
                bundle.putInt("id" ,contractVO.getContract_id());
                bundle.putString("name",contractVO.getContract_name());
                bundle.putString("writ_desc",contractVO.getIntro());
                aiFabaseFragment.toOtherActivity(LawWritDetailActivity.class, bundle);
            }else {
                //跳转至注册 页面
                aiFabaseFragment.toOtherActivity(RegisterActivity.class, null);
            }
        }
    }
}
