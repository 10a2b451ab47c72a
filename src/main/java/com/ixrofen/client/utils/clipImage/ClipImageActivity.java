/*
 * Lets the user confirm a centred square crop of a picture chosen elsewhere. startActivity passes
 * the path as an extra and starts this screen for a result. onCreate decodes the picture shrunk by
 * a power of two, shows it, and puts a confirm text on the title bar. Tapping it runs clip, which
 * cuts the largest centred square, scales it to 720 pixels when larger, and writes it as a JPEG in
 * the cache directory. clip then returns the file's Uri with RESULT_OK. An unreadable picture
 * shows a toast and closes the screen without setting a result.
 */
package com.ixrofen.client.utils.clipImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：把给定路径的图片按中间的正方形裁出（边长不超过 720），存成 jpg，
 * 以 RESULT_OK 返回，结果图片的 Uri 在 data.getData()。
 */
public class ClipImageActivity extends AiFaBaseActivity {

    private static final String EXTRA_PATH = "path";
    /**
     * Largest side of the saved square; decode also keeps the short side at 720 or more where the
     * picture allows.
     */
    private static final int MAX_SIZE = 720;

    private Bitmap source;

    public static void startActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("裁剪图片");
        View rootView = getLayoutInflater().inflate(R.layout.aifa_clip_image_layout, null);
        initCountentView(rootView);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.clip_image);

        // Kept in a field because clip crops from this bitmap later.
        source = decode(getIntent().getStringExtra(EXTRA_PATH));
        if (source == null) {
            Toast.makeText(this, "图片选择异常，请选择图库中的图片！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(source);
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        getTitleBar().getRightText().setText("确定");
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    /**
     * 按 2 的幂缩小读入，避免大图占满内存
     */
    private Bitmap decode(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps halving while the halved short side still reaches 720. For a 3000×4000 photo: 1500
        // ≥ 720 gives sample 2, 750 ≥ 720 gives 4, and 375 stops the loop, so the decode is
        // 750×1000.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void clip() {
        // Side of the largest square; x and y centre it. For 750×1000 this gives side 750, x 0 and
        // y 125.
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, side, side);
        // A 750 square is scaled to 720×720, while squares at or under 720 keep their size.
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The timestamp gives each crop its own file name in the cache directory.
        File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            // On a write failure, the screen stays open with no result, so the user can tap
            // confirm again.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(out));
        // The caller reads the cropped file's Uri from data.getData().
        setResult(RESULT_OK, data);
        finish();
    }
}
