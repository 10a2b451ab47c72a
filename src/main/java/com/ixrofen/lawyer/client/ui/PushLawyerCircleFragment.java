/*
 * Composes and sends a lawyer-circle post that is either text only ("note") or text with an image
 * grid, as set by the host activity before the view is created. A PhotoPresenter is built only
 * when a logged-in user exists, and it owns the grid, the picked images, the upload and the zip
 * cleanup; otherwise the user is sent to RegisterActivity. Sending checks that the text is
 * non-empty and then calls pushNote or pushNoteAndPic. On success the zip is deleted, RESULT_OK is
 * set and the activity is finished. Picker and preview results, and the camera and storage
 * permission flow, are passed to the presenter and to the generated PermissionsDispatcher class.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.FileSizeUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.SimpleGrid;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.lawyercircle.AlbumSelect.PhotoPickupActivity;
import com.ixrofen.lawyer.client.lawyercircle.presenter.PhotoPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import permissions.dispatcher.PermissionRequest;

/**
 * 发布图文
 * 
 */
public class PushLawyerCircleFragment extends AiFabaseFragment {
    @ViewInject(R.id.tv_push_content)
    private EditText tv_push_content;
    /***
     * 多图片
     */
    @ViewInject(R.id.push_pics)
    private SimpleGrid push_pics;
    private PhotoPresenter mPhotoPresenter;
    /**
     * Must be set through setType before onCreateView, because initView reads it to decide whether
     * the image grid is shown.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_push_lawyer_circle_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Without a logged-in user, mPhotoPresenter stays null and initView is skipped, so this
        // screen only opens the register screen.
        if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
            int user_id = StaticConstant.getUserInfoResult().getUserInfo().getUser_id();
            mPhotoPresenter = new PhotoPresenter(this, getActivity(), "feedback", user_id);
            initView();
        } else {
            toOtherActivity(RegisterActivity.class, null);
        }
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    private void initView(){
        // With an empty or null type, nothing here changes the grid's visibility and the presenter
        // never gets the grid.
        if(!StrUtil.isEmpty(type)){
            if("note".equals(type)){
                push_pics.setVisibility(View.GONE);
            }else{
                push_pics.setVisibility(View.VISIBLE);
                // The presenter receives the grid before the layout values are set, and
                // updateImgGrid then fills it with three items per row.
                mPhotoPresenter.initView(push_pics);
                push_pics.setMaxItemPerRow(3);
                push_pics.setItemMarginHor(3);
                push_pics.setItemMarginVer(3);
                mPhotoPresenter.updateImgGrid();
            }
        }
        tv_push_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger moves inside the text box, push_pics and its parents are told
                // not to intercept the gesture; any other action lets them intercept again.
                // Returning false still lets the EditText handle the event.
                if(event.getAction()== MotionEvent.ACTION_MOVE){
                    push_pics.requestDisallowInterceptTouchEvent(true);
                }else{
                    push_pics.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public void getData() {
        super.getData();
        try {
            // Clears the working directory for this screen's images; any exception is ignored, so
            // a missing directory does not stop loading.
            FileSizeUtil.deleteDirectory(AppData.zip_pic_push_lawyer_circle);
            System.out.println();
        } catch (Exception e) {
        }
    }

    public void pushLawyerCircle(){
        // Does nothing when type is empty, so the send button has no effect.
        if(!StrUtil.isEmpty(type)){
            if("note".equals(type)){
                pushNote();
            }else{
                pushNoteAndPics();
            }
        }
    }

    private void pushNoteAndPics(){
        if(StrUtil.isEmpty(tv_push_content.getText().toString())){
            showToast("发布内容不能为空");
        }else {
            if(!StrUtil.isEmpty(tv_push_content.getText().toString())){
                mPhotoPresenter.pushNoteAndPic(tv_push_content.getText().toString());
            }
        }
    }

    private void pushNote(){
        if(StrUtil.isEmpty(tv_push_content.getText().toString())){
            showToast("发布内容不能为空");
        }else {
            mPhotoPresenter.pushNote(tv_push_content.getText().toString());
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onSuccess(BaseResult result, String url) {
        super.onSuccess(result, url);
        showToastInThread("发布成功");
        // The zip is removed only after a successful post; a failure keeps it and shows the
        // server's status message.
        mPhotoPresenter.deleteZip();
        // RESULT_OK tells the caller that a post was published.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onFailure(BaseResult result, String url) {
        super.onFailure(result, url);
        showToastInThread(result.getStatusCodeInfo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is forwarded only when it came back OK and actually contains a
        // selection.
        if (requestCode == 43009) {
            if (resultCode == getActivity().RESULT_OK) {
                if (PhotoPickupActivity.getSelectedImgPros(data) != null) {
                    mPhotoPresenter.pickPhotoResult(data);
                }
            }
        } else if (requestCode == 289) {
            // The image-preview result is forwarded only when it came back OK with non-null data.
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null)
                    mPhotoPresenter.lookImageResult(data);
            }
        }
    }

    public static final int MY_PERMISSIONS_REQUEST_PHOTO = 11;

    public void requestPermission() {
        // The generated dispatcher checks the permissions before calling applyAppPermission, and
        // requests them first when they are not yet granted.
        PushLawyerCircleFragmentPermissionsDispatcher.applyAppPermissionWithCheck(PushLawyerCircleFragment.this);
    }

    void applyAppPermission() {

    }

    void showRationaleForAppPermission(final PermissionRequest request) {
        // Not cancelable, so the user must choose; proceed continues the pending system permission
        // request, and cancel abandons it.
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
                .setMessage("发布律师圈需要获取您的相机权限和存储权限，请点击【确定】按钮允许权限，以便发布律师圈")
                .show();
    }

    void onAppPermissionDenied() {
        showToast("权限获取失败");
    }

    void onAppPermissionNeverAskAgain() {
        // Shown after the user has chosen never to be asked again, when only the settings screen
        // can grant the permissions; the positive button opens it.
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
                        showToast("权限获取失败无法上传头像");
                    }
                })
                .setMessage("发布律师圈需要获取您的相机权限和存储权限，以便发布律师圈，请点击【确定】按钮前往设置页面开启所需权限")
                .show();
    }

    //获取设置权限的intent
    private void getAppDetailSettingIntent() {
        // Tries launch intents for two specific security-app packages first, and opens the first
        // one that is installed.
        Intent iqooIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (null != iqooIntent) {
            startActivity(iqooIntent);
            return;
        }
        Intent oppoIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (null != oppoIntent) {
            startActivity(oppoIntent);
            return;
        }

        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API level 9 and above use the standard application-details settings action with a
        // package URI; older levels address the installed-app-details component directly and pass
        // the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results have to be forwarded here so the generated dispatcher can act on the
        // outcome of the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        PushLawyerCircleFragmentPermissionsDispatcher.onRequestPermissionsResult(PushLawyerCircleFragment.this, requestCode, grantResults);
    }
}
