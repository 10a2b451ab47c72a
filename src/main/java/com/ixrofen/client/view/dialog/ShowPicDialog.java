/*
 * A plain Dialog that shows one image at a given width and closes when the image is tapped. Each
 * public show method runs the same steps in the same order: set the layout so findViewById can
 * find the image, load and size the image, apply the window animation and background, set
 * outside-touch cancelling, then show.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.lidroid.xutils.BitmapUtils;

public class ShowPicDialog extends Dialog {
	private Window window;
	private ImageView show_pic;
	private BitmapUtils bitmapUtils;
	private int width;

	public ShowPicDialog(Context context, int width) {
		super(context);
		this.width=width;
		bitmapUtils= AiFaApplication.getBitmapUtils();
	}

	/**
	 * Loads imgUrl at the fixed built-in ratio; falg decides whether touching outside the image
	 * cancels the dialog.
	 */
	public void showDialogPicURL(Boolean falg, String imgUrl) {
		setContentView(R.layout.dialog_show_pic_layout);
		initView(imgUrl);
		windowConfig();
		setCanceledOnTouchOutside(falg);
		show();		
	}
	/**
	 * @param proportion 图片显示比例
	 */
	public void showDialogPicExample(Boolean falg, String imgUrl,double proportion) {
		setContentView(R.layout.dialog_show_pic_layout);
		initView(imgUrl,proportion);
		windowConfig();
		setCanceledOnTouchOutside(falg);
		show();		
	}
	
	/**
	 * mImagePath is a drawable resource id; this path keeps the layout's own size for the image
	 * instead of resizing it.
	 */
	public void showDialogPicRes(Boolean falg, int mImagePath) {
		setContentView(R.layout.dialog_show_pic_layout);
		initViewRes(mImagePath);
		windowConfig();
		setCanceledOnTouchOutside(falg);
		show();		
	}
	private void initViewRes(int mImagePath) {
		show_pic=(ImageView) findViewById(R.id.show_pic);
		show_pic.setImageResource(mImagePath);
		show_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
		
	}

	private void initView(String imgUrl) {
		show_pic=(ImageView) findViewById(R.id.show_pic);
		// Height is the width divided by the fixed constant, so a width of 700 gives a height of
		// 989 after the int cast drops the fraction.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, (int)(width/0.707089552238806));
		show_pic.setLayoutParams(layoutParams);
		bitmapUtils.display(show_pic, imgUrl);
		show_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
	}
	private void initView(String imgUrl,double proportion) {
		show_pic=(ImageView) findViewById(R.id.show_pic);
		// proportion is width over height, so a width of 600 with proportion 0.75 gives a height
		// of 800.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, (int)(width/proportion));
		show_pic.setLayoutParams(layoutParams);
		bitmapUtils.display(show_pic, imgUrl);
		show_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
	}

	private void windowConfig() {
		// This runs after setContentView in every show method, so the animation and background are
		// applied to a window whose content is already set.
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim_center);
		window.setBackgroundDrawableResource(R.color.vifrification);
		
		
		
	}
}
