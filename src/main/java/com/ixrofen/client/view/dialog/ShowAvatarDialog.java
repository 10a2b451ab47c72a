/*
 * Full-width, centered dialog that loads one image from a URL into a zoomable PhotoView at a
 * caller-given width and height. It closes on a tap on the photo or a touch outside. The sizing
 * constructor sets the view size and setImgUrl sets the source. Both are saved to the state bundle
 * and read back in onCreate, so a re-created dialog built through the no-argument constructor
 * shows the same image at the same size. onCreateDialog sizes the view and then asks the
 * application's BitmapUtils to load the URL, so the URL must be set before the dialog is shown.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.lidroid.xutils.BitmapUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowAvatarDialog extends DialogFragment {
    private PhotoView pic;                            //显示大图
    private String imgUrl;                            //用户图像Url
    /**
     * Used as raw LayoutParams values, so these are pixels or the MATCH_PARENT and WRAP_CONTENT
     * constants.
     */
    private int picWidth;                            //显示大图的宽度
    private int picHeight;                            //显示大图的高度
    private final BitmapUtils bitmapUtils;

    public ShowAvatarDialog(int picWidth, int picHeight) {
        this.picWidth = picWidth;
        this.picHeight = picHeight;

        bitmapUtils = AiFaApplication.getBitmapUtils();
    }

    /**
     * Used by the framework when the dialog is re-created; the sizes and URL are restored from the
     * saved state.
     */
    public ShowAvatarDialog() {
        bitmapUtils = AiFaApplication.getBitmapUtils();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field values serve as defaults, so a missing key keeps the value from
            // the constructor or setter.
            picWidth = savedInstanceState.getInt("picWidth", picWidth);
            picHeight = savedInstanceState.getInt("picHeight", picHeight);
            imgUrl = savedInstanceState.getString("imgUrl", imgUrl);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved every time; a re-created instance from the no-argument constructor would otherwise
        // have zero sizes and a null URL.
        outState.putInt("picWidth", picWidth);
        outState.putInt("picHeight", picHeight);
        outState.putString("imgUrl", imgUrl);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        // 去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_avatar_layout, null);
        initView(view);
        // Runs after initView, so the view exists and already has its final size when the load
        // starts.
        bitmapUtils.display(pic, imgUrl);
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(true);
        // 窗口属性
        initWindow(dialog);
        return dialog;
    }

    private void initView(View view) {
        pic = (PhotoView) view.findViewById(R.id.iv_pic);
        //修改显示图像的宽和高
        ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
        pic.setLayoutParams(layoutParams);
        // A tap on the photo closes the dialog, in addition to a touch outside it.
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
               dismiss();
            }
        });
    }

    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and centered vertically, with the height following the photo view's size.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
