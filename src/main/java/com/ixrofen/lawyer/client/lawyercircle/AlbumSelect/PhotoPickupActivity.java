/*
 * Lets the user pick images from the device's media store in a grid and returns them to a
 * fragment. A caller starts it through startForResult or startForResultCertificate, which set the
 * selection limit and the media ids to hide. onCreate loads the remaining images newest first,
 * grid taps toggle them in selected up to maxCount, and the title bar's right part ends the
 * screen. The picks come back as a serializable list under a private extra key, so callers read
 * them with getSelectedImgPros rather than by key.
 */
package com.ixrofen.lawyer.client.lawyercircle.AlbumSelect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选择图片。律师圈发图最多 9 张（扣掉已选的），执业证照片一次 1 张；
 * 已选过的图片（按媒体库 id）不再出现。选择结果以 RESULT_OK 返回，用 getSelectedImgPros 取出。
 */
public class PhotoPickupActivity extends AiFaBaseActivity {

    public static final int REQUEST_CODE = 43009;
    private static final int MAX_PHOTOS = 9;
    private static final String EXTRA_MAX = "max_count";
    private static final String EXTRA_IDS = "selected_ids";
    private static final String EXTRA_RESULT = "selected_img_pros";

    private GridView gridView;
    private PhotoAdapter adapter;
    /**
     * Every image the grid shows, in cursor order; grid positions index straight into it.
     */
    private ArrayList<MediaUtils.ImageProperty> allImages = new ArrayList<>();
    /**
     * Picks in tap order; it holds the very objects from allImages, so contains and remove find a
     * tapped item.
     */
    private ArrayList<MediaUtils.ImageProperty> selected = new ArrayList<>();
    private int maxCount;

    /**
     * 律师圈发图：还能选 9 - selectedCount 张
     */
    public static void startForResult(Fragment fragment, Activity activity, int selectedCount, ArrayList<String> ids) {
        // The limit shrinks by what the caller already holds: with 3 images chosen, 6 more can be
        // picked; at 9 or more the limit is zero or below and toggle refuses every pick.
        start(fragment, activity, MAX_PHOTOS - selectedCount, ids);
    }

    /**
     * 执业证照片：一次选一张
     */
    public static void startForResultCertificate(Fragment fragment, Activity activity, int selectedCount, ArrayList<String> ids) {
        start(fragment, activity, 1, ids);
    }

    private static void start(Fragment fragment, Activity activity, int max, ArrayList<String> ids) {
        Intent intent = new Intent(activity, PhotoPickupActivity.class);
        intent.putExtra(EXTRA_MAX, max);
        intent.putStringArrayListExtra(EXTRA_IDS, ids);
        // The result goes to the fragment's onActivityResult, while the slide-in animation is set
        // on the hosting activity.
        fragment.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<MediaUtils.ImageProperty> getSelectedImgPros(Intent data) {
        // A pick that ends without a result intent gives null here instead of a list.
        if (data == null) {
            return null;
        }
        return (ArrayList<MediaUtils.ImageProperty>) data.getSerializableExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("选择图片");
        // Without the extra the limit falls back to 9.
        maxCount = getIntent().getIntExtra(EXTRA_MAX, MAX_PHOTOS);
        View rootView = getLayoutInflater().inflate(R.layout.aifa_photo_pickup_layout, null);
        initCountentView(rootView);
        gridView = (GridView) rootView.findViewById(R.id.photo_grid);
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Images are loaded before the adapter is set because getCount reads allImages directly
        // and nothing else tells the grid about the load.
        loadImages(getIntent().getStringArrayListExtra(EXTRA_IDS));
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(allImages.get(position));
            }
        });
        // Shows the count as 0 of maxCount before any tap.
        updateTitle();
    }

    /**
     * 读媒体库里的图片（最新的在前），跳过已经选过的
     */
    private void loadImages(ArrayList<String> excludeIds) {
        // Column order matters: the reads below use index 0 for the id and 1 for the file path.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                // Rows whose file is missing on disk are dropped, so no cell points at a file that
                // is gone.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Ids are matched as strings, in the form the caller passed them.
                if (excludeIds != null && excludeIds.contains(id)) {
                    continue;
                }
                MediaUtils.ImageProperty pro = new MediaUtils.ImageProperty(id, "", "", "", "", path, "", 0, false);
                pro.id = id;
                allImages.add(pro);
            }
        } catch (SecurityException e) {
            // Without read permission the query throws; a toast reports it and the grid keeps
            // whatever was read before the throw.
            Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toggle(MediaUtils.ImageProperty pro) {
        if (selected.contains(pro)) {
            selected.remove(pro);
        } else {
            // Adding stops at the limit, e.g. with maxCount 1 a tap on a second image only shows
            // the toast; deselecting always works.
            if (selected.size() >= maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(pro);
        }
        // Redraws every cell so the check marks follow selected, then refreshes the count in the
        // title bar.
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        getTitleBar().getRightText().setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWithResult() {
        // With nothing picked, RESULT_CANCELED is set without data, so getSelectedImgPros gives
        // the caller null.
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allImages.size();
        }

        @Override
        public Object getItem(int position) {
            return allImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused; only the image and the check mark are reset below.
                convertView = getLayoutInflater().inflate(R.layout.aifa_photo_pickup_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.photo_img);
            ImageView check = (ImageView) convertView.findViewById(R.id.photo_check);
            MediaUtils.ImageProperty pro = allImages.get(position);
            Glide.with(PhotoPickupActivity.this).load(new File(pro.fullPath)).centerCrop().into(img);
            // The mark is drawn from selected, which toggle changes before it notifies the
            // adapter.
            check.setImageResource(selected.contains(pro) ? R.drawable.photo_checked : R.drawable.photo_unchecked);
            return convertView;
        }
    }
}
