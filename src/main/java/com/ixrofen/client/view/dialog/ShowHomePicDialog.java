/*
 * Shows one image in a centered, full-width dialog with a close button, and sizes the image from a
 * screen width and a width-to-height ratio. Callers set the image source, the click handler and
 * the outside-touch behaviour through setters before the dialog is created, because onCreateDialog
 * reads them only once, when it builds the views. The ratio, screen width, image id, URL and
 * outside-touch flag are written to the saved-state bundle and read back in onCreate, so a
 * recreated fragment draws the same image at the same size.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.lidroid.xutils.BitmapUtils;

public class ShowHomePicDialog extends DialogFragment {

    // 不规则宽高比
    private double bili;
    // 不规则图片
    private ImageView pic;
    // 关闭按钮
    private ImageView close;
    // 显示的内容
    private String content;
    private int imgID = 0;
    private String imgUrl;
    private View.OnClickListener picOnClickListener;

    private final BitmapUtils bitmapUtils;
    private int screenWidth;
    private boolean touchOutside= false;

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so the ratio
     * and screen width here come only from the bundle that onCreate reads.
     */
    public ShowHomePicDialog() {
        this.bitmapUtils= AiFaApplication.getBitmapUtils();
    }

    public ShowHomePicDialog(double bili, int screenWidth) {
        this.bili=bili;
        this.bitmapUtils= AiFaApplication.getBitmapUtils();
        this.screenWidth=screenWidth;

    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a bundle here; a new instance keeps the values passed to
        // the constructor and setters.
        if (savedInstanceState != null) {
            bili = savedInstanceState.getDouble("bili");
            screenWidth = savedInstanceState.getInt("screenWidth");
            imgID = savedInstanceState.getInt("imgID");
            imgUrl = savedInstanceState.getString("imgUrl");
            touchOutside = savedInstanceState.getBoolean("touchOutside");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("bili", bili);
        outState.putInt("screenWidth", screenWidth);
        outState.putInt("imgID", imgID);
        outState.putString("imgUrl", imgUrl);
        outState.putBoolean("touchOutside", touchOutside);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_home_pic_layout, null);
        initView(layout);
        // A nonzero resource id takes priority and becomes the background; with id 0 the URL is
        // handed to BitmapUtils to load into the same view.
        if(imgID!=0){
            pic.setBackgroundResource(imgID);
        }else{
            bitmapUtils.display(pic, imgUrl);
        }
        builder.setContentView(layout);
        builder.setCanceledOnTouchOutside(touchOutside);
        initWindow(builder);
        return builder;
    }

    private void initView(View layout) {
        // picOnClickListener is read once in this method, so setPicOnClickListener only has an
        // effect if it is called before the dialog is created; a null listener leaves the image
        // with no click action.
        pic = (ImageView) layout.findViewById(R.id.iv_pic);
        close = (ImageView) layout.findViewById(R.id.iv_close);
        // 设置不规则图片点击事件
        pic.setOnClickListener(picOnClickListener);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        int width= 0;
        // Image width is the screen width less what dip2px returns for 74, and height is that
        // width divided by bili. With screenWidth 1080 and a converted margin of 222, width is
        // 858, and bili 0.75 gives a height of 1144.
        width = screenWidth-UtilPixelTransfrom.dip2px(getActivity(), 74.0F);
        int height = (int) (width/bili);
        ViewGroup.LayoutParams params = pic.getLayoutParams();
        params.width=width;
        params.height=height;
        pic.setLayoutParams(params);
    }

    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        // The window spans the full width and wraps the content height, centered, so the sized
        // image sets how tall the dialog is.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Like the other setters, this only stores a value, and the dialog reads it when it is
     * created.
     */
    public void setPicOnClickListener(View.OnClickListener picOnClickListener) {
        this.picOnClickListener = picOnClickListener;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public void setTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
    }
}
