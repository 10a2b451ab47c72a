/*
 * Shows a dynamic's pictures in a swipeable PhotoViewPager and offers save, favorite and praise
 * actions from a more-menu dialog. The host activity fills picList, the start index, the list row
 * index and the dynamic id through setters before the views exist. getData then wires listeners,
 * turns each DynamicImgVO into an ImageProperty and shows the pager. Save checks storage
 * permission through CircleImageLookFragmentPermissionsDispatcher, after which
 * LawyercircleUploadPicPresenter downloads the current picture and calls uploadPic(String) back. A
 * successful praise sets isZan, which finish turns into RESULT_OK carrying item_position.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicPraiseParam;
import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.base.vo.dynamic.UpdateDynamicFavoriteParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.client.view.PhotoViewPager;
import com.ixrofen.client.view.dialog.CircleLookImageDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class CircleImageLookFragment extends AiFabaseFragment implements View.OnClickListener, PhotoViewPager.Callback {
    @ViewInject(R.id.iv_back)
    private ImageView mIvBack;
    @ViewInject(R.id.photo_view_pager)
    private PhotoViewPager mPhotoViewPager;
    @ViewInject(R.id.title_bar)
    private RelativeLayout mTitleBar;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_delete)
    private ImageView mIvDelete;
    /**
     * Pager items built from picList in the same order, so a pager index also indexes picList.
     */
    private ArrayList<MediaUtils.ImageProperty> list;
    private List<DynamicImgVO> picList;
    private int position;
    /**
     * Start index from the host, applied with setCurrentItem once the pager has been given its
     * items.
     */
    private int positon;
    /**
     * The more-menu dialog, created on first use and reused afterwards. Its three listeners are
     * set again each time it is shown.
     */
    private CircleLookImageDialog imageLookFragment;
    /**
     * Row of the dynamic in the caller's list, sent back through finish only when a praise
     * succeeded.
     */
    private int itemPosition;
    /**
     * Sent as the target of both the praise request and the favorite request.
     */
    private int dynamic_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_look_image, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);//请求数据
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();

        // Listeners are wired here, after injection in onCreateView, so the injected views are
        // non-null. setCurrentItem comes last so the pager already holds its items.
        mIvDelete.setImageResource(R.drawable.ic_lawyer_circle_more);
        mPhotoViewPager.setCallback(this);
        mIvBack.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        initPiclist();
        initData();
        mPhotoViewPager.setCurrentItem(positon);

    }

    private void initData() {
        // Without a picture list the pager stays empty and the title keeps its layout text.
        if (list == null) {
            return;
        }
        // The counter starts at one, e.g. index 0 of 5 pictures reads 1/5.
        mTvTitle.setText((position + 1) + "/" + list.size());
        mPhotoViewPager.show("照片列表", list, position);
    }

    private void initPiclist() {
        // A null picList leaves list null, which makes initData return early.
        if (picList != null) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            // Cleared first so that calling this again rebuilds the list instead of appending to
            // it.
            this.list.clear();

            for (DynamicImgVO resultBean : picList) {
                // Only the image path is carried over. The other properties are empty, zero or
                // false.
                MediaUtils.ImageProperty imageProperty = new MediaUtils.ImageProperty("", "", "", "", "", resultBean.getImg_path(), "", 0, false);
                this.list.add(imageProperty);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, MediaUtils.ImageProperty imgProperty) {

    }

    @Override
    public void onPageSelected(int position, MediaUtils.ImageProperty imgProperty) {
        // Updates the counter on each page change, e.g. page index 3 of 8 shows 4/8.
        mTvTitle.setText((position + 1) + "/" + list.size());

    }

    @Override
    public void onPageClicked(MediaUtils.ImageProperty imgProperty) {
        // Tapping a picture toggles the title bar, so the image can be viewed without it.
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onPreShow(String msg, int order, int max) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The on-screen back button uses the same finish as the hardware back key, so a
                // praise result is returned either way.
                finish();
                break;
            case R.id.iv_delete:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        if (imageLookFragment == null) {
            imageLookFragment = new CircleLookImageDialog();
        }
        imageLookFragment.setSaveImageListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If storage permission is already granted, the dialog is closed and the current
                // picture saved. Otherwise the dispatcher handles the permission request.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    CircleImageLookFragmentPermissionsDispatcher.applyAppPermissionWithCheck(CircleImageLookFragment.this);
                } else {
                    imageLookFragment.dismiss();
                    uploadPic();
                }
            }
        });
        imageLookFragment.setCollectListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageLookFragment.dismiss();
                collectCircle();
            }
        });
        imageLookFragment.setZanListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageLookFragment.dismiss();
                zan();
            }
        });
        imageLookFragment.show(getFragmentManager(), "");
    }

    private void uploadPic() {
        // The pager's current index picks the picture, which relies on list and picList sharing
        // order. The file goes to AppData.AifaPicUpload, named by the current time in
        // milliseconds.
        int currentItem = mPhotoViewPager.getCurrentItem();
        DynamicImgVO resultBean = picList.get(currentItem);
        LawyercircleUploadPicPresenter presenter = new LawyercircleUploadPicPresenter(this);
        presenter.uploadImageUrl(resultBean.getImg_path(), AppData.AifaPicUpload, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Set only by a successful praise response. It decides whether finish returns RESULT_OK.
     */
    private boolean isZan = false;

    private void zan() {
        AddDynamicPraiseParam addDynamicPraiseParam = new AddDynamicPraiseParam();
        addDynamicPraiseParam.setDynamic_id(dynamic_id);
        // The request is keyed by the string URL_ADD_DYNAMIC_PRAISE, which onSuccess compares to
        // tell praise answers from favorite answers.
        requestData("URL_ADD_DYNAMIC_PRAISE", addDynamicPraiseParam, BaseResult.class, this, true, null);

    }

    private void collectCircle() {
        UpdateDynamicFavoriteParam param = new UpdateDynamicFavoriteParam();
        param.setDynamic_id(dynamic_id);
        // A successful favorite shows a toast but, unlike praise, marks no result for the caller.
        requestData("URL_ADD_DYNAMIC_FAVORITE", param, BaseResult.class, this, true, null);
    }

    @Override
    public void onSuccess(BaseResult result, String apiString) {
        super.onSuccess(result, apiString);
        if ("URL_ADD_DYNAMIC_PRAISE".equals(apiString)) {
            isZan = true;
            showToastInThread("点赞成功");

        } else if ("URL_ADD_DYNAMIC_FAVORITE".equals(apiString)) {
            showToastInThread("收藏成功");

        }
    }

    @Override
    public void onFailure(BaseResult result, String apiString) {
        super.onFailure(result, apiString);
        // Any failed request shows the server's status text, whichever action sent it.
        showToastInThread(result.getStatusCodeInfo());
    }

    public void setPicList(List<DynamicImgVO> picList) {
        this.picList = picList;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    /**
     * With isZan true, the activity finishes with RESULT_OK and an item_position extra so the
     * caller can find that row. Otherwise it finishes without setting a result here.
     */
    public void finish() {
        if (isZan) {
            Bundle bundle = new Bundle();
            bundle.putInt("item_position", itemPosition);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Callback from LawyercircleUploadPicPresenter. Anything other than the exact string success
     * counts as failure, e.g. the failure returned after a network exception.
     */
    public void uploadPic(String result) {
        if ("success".equals(result)) {
            showToastInThread("图片下载成功");
        } else {
            showToastInThread("图片下载失败");
        }
    }

    /**
     * 权限模块
     */
    void showRationaleForAppPermission(final PermissionRequest request) {
        // The dispatcher calls this when a rationale is due. The dialog cannot be cancelled, so
        // the user's choice always reaches request.proceed or request.cancel.
        new AlertDialog.Builder(mContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("保存图片需要获取您的存储权限，请点击【确定】按钮允许权限，以便保存图片")
                .show();

    }

    void applyAppPermission() {
    }

    /**
     * Reached after a plain denial, including when the user taps cancel in the rationale dialog.
     */
    void onAppPermissionDenied() {
        showToast("权限获取失败");
    }

    void onAppPermissionNeverAskAgain() {
        // Reached when the system will no longer show its request dialog, so the settings screen
        // is the only route left.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailSettingIntent();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("权限获取失败无法保存图片");
                    }
                })
                .setMessage("保存图片需要获取您的存储权限，以便保存图片，请点击【确定】按钮前往设置页面开启所需权限")
                .show();

    }

    /**
     * First tries to launch either of two packages named by the constants. When neither is
     * installed, it opens this app's details page in system settings.
     */
    private void getAppDetailSettingIntent() {
        String MIUI_V5 = "com.iqoo.secure";
        String MIUI_V6 = "com.oppo.safe";
        Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage(MIUI_V5);
        if (appIntent != null) {
            startActivity(appIntent);
            return;
        }
        appIntent = mContext.getPackageManager().getLaunchIntentForPackage(MIUI_V6);
        if (appIntent != null) {
            startActivity(appIntent);
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API level 9 and above use the application-details action with a URI such as
        // package:<this package name>. Older levels open the settings class directly and pass the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher turns the system's answer into a call to
        // applyAppPermission, onAppPermissionNeverAskAgain or onAppPermissionDenied.
        CircleImageLookFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
