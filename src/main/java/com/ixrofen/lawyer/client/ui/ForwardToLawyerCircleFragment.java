/*
 * Shows the post being forwarded (picture, name with a "律师" suffix and text) and sends the
 * forward, with the typed comment, on a background thread. setDynamicVO has to run before getData,
 * or nothing is shown. It also has to run before sendForward, because the worker thread reads
 * dynamicVO directly. The upload call gets this fragment as its listener. onSuccess reports the
 * status, marks the host activity RESULT_OK and closes it; onFailure only reports the status.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilUploadFile;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForwardToLawyerCircleFragment extends AiFabaseFragment {
    @ViewInject(R.id.iv_avatar)
    private ImageView iv_avatar;//头像
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//姓名
    @ViewInject(R.id.tv_content)
    private TextView tv_content;//内容
    @ViewInject(R.id.forward_evaluate)
    private EditText forward_evaluate;
    private DynamicVO dynamicVO;//要转发的动态
    private String evealuate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_forward_lawyer_circle_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Message 6 goes to the shared base handler. sendEmptyMessageAtTime treats updateTime as
        // an absolute uptime, not a delay.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        /*
        * 获取bitmapUtils
        * */
        if (dynamicVO != null) {
            BitmapUtils bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
            /*
       * 设置头像
       * */
            String imagePath = dynamicVO.getAvatar();
            // A post's first image takes the avatar's place. For example, a post with three images
            // shows image 0 in iv_avatar, and the real avatar only appears when the list is null
            // or empty.
            if (dynamicVO.getImgList() != null && !dynamicVO.getImgList().isEmpty()) {
                imagePath = ((DynamicImgVO) dynamicVO.getImgList().get(0)).getImg_path();
            }
            bitmapUtils.display(iv_avatar, imagePath);
            /**
             * 设置姓名
             * */
            tv_name.setText(dynamicVO.getReal_name() + "律师");
            /*
            * 设置内容
            * */
            tv_content.setText(dynamicVO.getContent());
        }
    }

    public void sendForward() {
        // A blank comment is rejected with a toast and no request is made.
        if (!StrUtil.isEmpty(forward_evaluate.getText().toString())) {
            // The text is copied into a field so the worker thread never reads the EditText.
            evealuate = forward_evaluate.getText().toString();
            // Message 1 is sent before the request starts, and message 2 only when the call
            // throws; the base class handles both.
            baseHandler.sendEmptyMessage(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Passing this fragment as the listener is how the result comes back,
                        // through onSuccess or onFailure.
                        UtilUploadFile.forwardLawyerCircle(mContext, evealuate,dynamicVO.getDynamic_id(), ForwardToLawyerCircleFragment.this);
                    } catch (Exception e) {
                        baseHandler.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            showToast("转发内容不能为空");
        }
    }

    @Override
    public void onSuccess(BaseResult baseResult, String url) {
        super.onSuccess(baseResult, url);
        showToastInThread(baseResult.getStatusCodeInfo());
        FragmentActivity activity = getActivity();
        // RESULT_OK lets whoever started this screen know the forward went through before the
        // activity finishes.
        activity.setResult(FragmentActivity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onFailure(BaseResult baseResult, String url) {
        super.onFailure(baseResult, url);
        showToastInThread(baseResult.getStatusCodeInfo());
    }

    @OnClick(R.id.rl_item)
    private void rl_item(View view) {

    }

    /**
     * This must be called before getData runs, since getData skips all display when dynamicVO is
     * null.
     */
    public void setDynamicVO(DynamicVO dynamicVO) {
        this.dynamicVO = dynamicVO;
    }
}
