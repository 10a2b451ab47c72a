/*
 * Runs a full-screen camera: MySurfaceView previews and shoots, and the captured image is rotated
 * for the active camera and shown in place of the preview. Confirming writes it as a JPEG under
 * the directory passed in the "path" extra and registers it in MediaStore. The same two buttons
 * change role: before a shot they toggle flash and take the picture, and after a shot they confirm
 * and retake. The result code tells the caller whether the MediaStore insert returned a Uri.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixrofen.client.view.MySurfaceView;
import com.ixrofen.lawyer.client.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends FragmentActivity {

	/**
	 * Rotated photo that is previewed and saved; recycled in onDestroy.
	 */
	private Bitmap bitmapResult;// 相片的bitmap形式
	/**
	 * PNG bytes of the unrotated decode; they are written only if bitmapResult is null when
	 * saving.
	 */
	private byte[] byteResult;// 相片的字节数组形式

	private ImageView sideChange;// 切换前后摄像头
	private ImageView cameraShot;// 开始拍照
	private ImageView flashStatus;// 闪光灯切换
	private ImageView cancle;// 返回上一页面

	private MySurfaceView mySurface;// 自定义预览窗口
	private LinearLayout surfaceView;// 预览图片的容器
	private ImageView image;// 图片

	private MySurfaceView.OnCameraStatusListener cameraListener;// 摄像监听
	private CameraOnClickListener clickListener;// 普通点击事件
	private ConfirmListener confirmListener;// 确认事件监听（照片）
	private RePhotoListener rePhotoListener;// 再次拍照

	/**
	 * Tracks the zoom level last accepted by MySurfaceView.setZoom; reset to 0 when switching
	 * cameras.
	 */
	private int zoomValue = 0;// 摄像头缩放比例
	private int FLASH_MODE = 0; // 0自动,1开启,2关闭
	public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * Static, so it holds the last path given to any instance; overwritten from the "path" extra
	 * in onCreate.
	 */
	public static String PATH = "null";// 照片保存路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aifa_camera);

		Intent intent = getIntent();
		PATH = intent.getStringExtra("path");

		// initLayout must run before initListener, which uses the views, and cameraListener must
		// exist before the next line registers it.
		initLayout();
		initListener();
		mySurface.setOnCameraStatusListener(cameraListener);

	}

	private void initListener() {
		clickListener = new CameraOnClickListener();
		confirmListener = new ConfirmListener();
		rePhotoListener = new RePhotoListener();

		sideChange.setOnClickListener(clickListener);
		cameraShot.setOnClickListener(clickListener);
		flashStatus.setOnClickListener(clickListener);
		cancle.setOnClickListener(clickListener);

		cameraListener = new MySurfaceView.OnCameraStatusListener() {

			@Override
			public void onCameraStopped(byte[] data) {
				// Decodes the captured bytes; byteResult is taken before rotation, so it keeps the
				// unrotated orientation.
				Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);
				bitmapResult = bp;
				byteResult = Bitmap2Bytes(bp);
				// Camera 0 is turned 90 degrees; camera 1 is flipped vertically and then turned
				// -90 degrees. Any other id keeps the decoded bitmap.
				if (mySurface.getCameraID() == 0) {
					bp = adjustPhotoRotation(bp, 90, false);
					bitmapResult = bp;
				}
				if (mySurface.getCameraID() == 1) {
					bp = adjustPhotoRotation(bp, -90, true);
					bitmapResult = bp;
				}
				showPicture(bitmapResult);
			}

			@Override
			public void onAutoFocus(boolean success) {

			}
		};

	}

	private void initLayout() {

		sideChange = (ImageView) findViewById(R.id.camera_side_change);
		cameraShot = (ImageView) findViewById(R.id.camera_shot);
		flashStatus = (ImageView) findViewById(R.id.camera_flash);
		cancle = (ImageView) findViewById(R.id.camera_cancle);

		surfaceView = (LinearLayout) findViewById(R.id.camera_surface_view);

		// The ImageView is created here but added only after a shot, when it replaces the surface.
		mySurface = new MySurfaceView(this);
		image = new ImageView(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mySurface.setLayoutParams(lp);
		surfaceView.addView(mySurface);

	}

	/* 预览 */
	@SuppressWarnings("ResourceType")
	private void showPicture(Bitmap bp) {

		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(bitmapResult);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		image.setLayoutParams(lp);

		// Swaps the preview for the still, turns the flash button into confirm and the shot button
		// into retake, and hides the side switch.
		surfaceView.removeView(mySurface);
		surfaceView.addView(image);
		flashStatus.setBackgroundResource(R.drawable.button_camera_confirm);
		flashStatus.setOnClickListener(confirmListener);
		cameraShot.setBackgroundResource(R.drawable.button_camera_re_photo);
		cameraShot.setOnClickListener(rePhotoListener);
		sideChange.setVisibility(View.GONE);

	}

	private class RePhotoListener implements View.OnClickListener {
		@SuppressWarnings("ResourceType")
		@Override
		public void onClick(View v) {
			surfaceView.removeView(image);
			surfaceView.addView(mySurface);
			sideChange.setVisibility(View.VISIBLE);
			// Restores the flash icon that matches FLASH_MODE: 1 open, 2 close, anything else
			// auto.
			flashStatus.setBackgroundResource(FLASH_MODE == 1 ? R.drawable.camera_flashlight_open
					: FLASH_MODE == 2 ? R.drawable.camera_flashlight_close : R.drawable.camera_flashlight_auto);
			flashStatus.setOnClickListener(clickListener);
			cameraShot.setBackgroundResource(R.drawable.button_camera_shot);
			cameraShot.setOnClickListener(clickListener);
		}
	}

	private class CameraOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_side_change:
				mySurface.changeCameraSide();
				// The zoom count restarts from 0 after switching cameras.
				zoomValue = 0;
				break;
			case R.id.camera_shot:
				mySurface.takePicture();
				// Detaches the shot handler so repeat taps cannot trigger another capture;
				// showPicture then installs the retake handler.
				cameraShot.setOnClickListener(null);
				break;
			case R.id.camera_flash:
				changeFlashMode();
				break;
			case R.id.camera_cancle:
				finish();
				break;
			}

		}

	}

	private void changeFlashMode() {
		// Cycles 0 auto, then 1 on, then 2 off, then back to 0 auto, updating the camera and the
		// icon together.
		switch (FLASH_MODE) {
		case 1:
			mySurface.turnOffFlash();
			flashStatus.setBackgroundResource(R.drawable.camera_flashlight_close);
			FLASH_MODE = 2;
			break;

		case 2:
			mySurface.turnAutoFlash();
			flashStatus.setBackgroundResource(R.drawable.camera_flashlight_auto);
			FLASH_MODE = 0;
			break;

		default:
			mySurface.turnOnFlash();
			flashStatus.setBackgroundResource(R.drawable.camera_flashlight_open);
			FLASH_MODE = 1;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// The volume keys change zoom by one step; zoomValue moves only when setZoom reports
			// success, and the key is consumed either way.
			if (mySurface.setZoom(zoomValue + 1))
				zoomValue++;
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (mySurface.setZoom(zoomValue - 1))
				zoomValue--;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class ConfirmListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			long dateTaken = System.currentTimeMillis();
			// filename is used both as the MediaStore title and as the file name.
			Uri uri = insertImage(getContentResolver(), filename, dateTaken, PATH, filename, bitmapResult, byteResult);
			Intent intent = getIntent();
			// -1 is RESULT_OK. It is set only when insertImage returned a Uri.
			setResult(uri != null ? -1 : RESULT_CANCELED, intent);
			finish();
		}

	}

	public String filename = "/aifaImage.jpg";

	private Uri insertImage(ContentResolver cr, String title, long dateTaken, String directory, String name,
			Bitmap source, byte[] jpegData) {

		OutputStream outputStream = null;
		// name starts with "/", so a directory of "/sdcard/x" gives "/sdcard/x/aifaImage.jpg".
		String filePath = directory + name;
		try {

			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(directory, name);
			// An old file is deleted so createNewFile can create it fresh; each confirm overwrites
			// the same aifaImage.jpg.
			if (file.exists()) {
				file.delete();
			}
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					// The rotated bitmap is saved as JPEG at quality 75; the raw bytes are used
					// only when there is no bitmap.
					source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			// Any I/O failure returns null before MediaStore is touched, which makes
			// ConfirmListener report RESULT_CANCELED.
			ex.printStackTrace();
			return null;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// DATA points the MediaStore record at the file written above.
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);
		return cr.insert(IMAGE_URI, values);

	}

	/* 从新设置相片到nomarl */
	private Bitmap adjustPhotoRotation(Bitmap bitmap, int orientationDegree, Boolean upDown) {
		int bitWidth = bitmap.getWidth();
		int bitHight = bitmap.getHeight();
		Matrix m = new Matrix();
		// The flip happens before the rotation because postScale and postRotate apply in call
		// order.
		if (upDown)
			m.postScale(1, -1);
		m.postRotate(orientationDegree);
		Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHight, m, true);
		// Copies the transformed bitmap into a new ARGB_8888 bitmap of the same size; for example,
		// a 640x480 input turned 90 degrees yields 480x640.
		Bitmap result = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cans = new Canvas(result);
		cans.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()),
				new Rect(0, 0, bit.getWidth(), bit.getHeight()), null);
		return result;
	}

	/* 将Bitmap转换成byte一串 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	protected void onDestroy() {
		// Only the final bitmapResult is recycled here.
		if (bitmapResult != null && !bitmapResult.isRecycled()) {
			bitmapResult.recycle();
		}
		super.onDestroy();
	}
}
