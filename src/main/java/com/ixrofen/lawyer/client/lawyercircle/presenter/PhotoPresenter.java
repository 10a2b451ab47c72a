/*
 * Holds the images picked for a lawyer-circle post, shows them as cells of a SimpleGrid, and
 * publishes the post either as text only or as text plus a zip. The selected list is the shared
 * state: the grid, the picker result, the viewer result and the upload callbacks all read or
 * replace it. Each entry's id marks its upload state: "-2" right after picking and "-1" once
 * uploaded. A post with images runs pushNoteAndPic, then zipImage, which starts an upload for each
 * pending entry. The callback for the last upload started checks every entry and, if all
 * succeeded, zips a directory and sends it on a background thread.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.FileSizeUtil;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.client.utils.UtilUploadFile;
import com.ixrofen.client.utils.UtilZip;
import com.ixrofen.client.utils.camera.ImageUtil;
import com.ixrofen.client.view.SimpleGrid;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.lawyercircle.AlbumSelect.PhotoPickupActivity;
import com.ixrofen.lawyer.client.lawyercircle.ImageLookActivity;
import com.ixrofen.lawyer.client.ui.PushLawyerCircleFragment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SimpleGrid.Callback lets the grid ask this class for cell views, and IPhotoResult, registered in
 * the constructor, routes upload results to showUploadView and showUploadFailureView.
 */
public class PhotoPresenter extends BasePhotoPresenter implements SimpleGrid.Callback, IPhotoResult {
    /**
     * Upload type passed unchanged to uploadImageUrl for every image.
     */
    private String mType;

    private SimpleGrid mSimpleGrid;

    /**
     * Cap on image cells; below it the grid shows one extra add cell.
     */
    private static final int MAX_SEL_PHOTOS = 9;


    /**
     * getSelectedList returns this same object, not a copy, and lookImageResult swaps in a new
     * list, so a caller holding the old reference stops seeing changes.
     */
    private ArrayList<MediaUtils.ImageProperty> mSelectedImgPros;// 图片列表
    /**
     * Fixed at construction as external storage root + user id + "_" + epoch seconds + ".zip",
     * e.g. user 42 at second 1000 gives .../42_1000.zip; every image push from this instance
     * reuses that path.
     */
    private final String zipPicPath;
    /**
     * Static, so each constructor call overwrites the value seen by every instance.
     */
    public static int user_id;
    private PushLawyerCircleFragment fragment;
    private Activity activity;
    /**
     * Note text saved by pushNoteAndPic and read later by picToZip on another thread.
     */
    private String content;
    /**
     * Epoch seconds at the start of pushNoteAndPic, used only for the elapsed times printed to
     * standard output.
     */
    private long startSeconds;
    /** The last position zipImage uploads; its callback, which runs last, decides the zip. */
    private int mLastUploadIndex = -1;

    public PhotoPresenter(PushLawyerCircleFragment fragment, Activity activity, String type, int user_id) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
        this.user_id = user_id;
        mType = type;
        zipPicPath = Environment.getExternalStorageDirectory().getPath() + File.separator + user_id + "_" + (System.currentTimeMillis() / 1000) + ".zip";
        mSelectedImgPros = new ArrayList<>();
        setPhotoResult(this);
    }

    /**
     * 初始化view
     *
     */
    public void initView(SimpleGrid simpleGrid) {
        // Must run before updateImgGrid, which calls into mSimpleGrid.
        mSimpleGrid = simpleGrid;
        mSimpleGrid.setCallback(this);
    }

    public void addAllSelectedList(ArrayList<MediaUtils.ImageProperty> selectedImgPros) {
        mSelectedImgPros.addAll(selectedImgPros);
    }

    public ArrayList<MediaUtils.ImageProperty> getSelectedList() {
        return mSelectedImgPros;
    }


    /**
     * A null property is ignored; otherwise the entry is removed by equals and the grid rebuilt,
     * which can bring the add cell back.
     */
    private void prepareDelete(MediaUtils.ImageProperty property) {
        if (property != null) {
            mSelectedImgPros.remove(property);
            updateImgGrid();
        }
    }

    public void updateImgGrid() {
        // E.g. 3 images give 4 cells, index 3 being the add cell; 9 images give 9 cells and no add
        // cell.
        int count = mSelectedImgPros.size();
        if (count < MAX_SEL_PHOTOS) {
            mSimpleGrid.createViews(count + 1);
        } else {
            mSimpleGrid.createViews(count);
        }
    }


    @Override
    public View onCreateView(ViewGroup parent, final int position) {
        // Activity.isDestroyed exists from API 17 on; a destroyed activity gets no view, and null
        // goes back to the grid.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) return null;
        View view;
        final MediaUtils.ImageProperty imageProperty;
        // A position equal to the list size is the trailing add cell, which exists only while
        // under the cap; every other position indexes an image.
        if (position == mSelectedImgPros.size() && mSelectedImgPros.size() < MAX_SEL_PHOTOS) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_photo_preview_with_upload, parent, false);
            ImageView addView = (ImageView) view.findViewById(R.id.iv_add);
            addView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both storage write and camera permission are required; if either is missing
                    // the fragment asks for them and the picker is not opened.
                    if (!(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {//先判断有没有权限变动
                        fragment.requestPermission();
                    } else {
                        // The picker gets the current count and the ids of the entries already
                        // chosen.
                        ArrayList<String> ids = new ArrayList<>();
                        for (MediaUtils.ImageProperty imgPro : mSelectedImgPros) {
                            ids.add(imgPro.id);
                        }
                        PhotoPickupActivity.startForResult(fragment, activity, mSelectedImgPros.size(), ids);

                    }
                }
            });
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_photo_preview_with_delete, parent, false);
            final ImageView selCover = (ImageView) view.findViewById(R.id.sel_cover);
            final TextView percentage = (TextView) view.findViewById(R.id.tv_upload_status);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageButton removeBtn = (ImageButton) view.findViewById(R.id.del);
            // position is captured by the listeners below, so it stays the index this view was
            // built for.
            imageProperty = mSelectedImgPros.get(position);
            selCover.setVisibility(View.GONE);
            percentage.setVisibility(View.GONE);
            ImageUtil.load(activity, imageProperty.fullPath, img, R.drawable.aifa_ic_launcher);
            removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the captured object rather than by position.
                    prepareDelete(imageProperty);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageLookActivity.startForResultImageLookActivity(fragment, 1, position, mSelectedImgPros);
                }
            });
        }
        return view;
    }

    @Override
    public void onRemoveView(int index, View view) {

    }

    /**
     * Any entry whose id is not "-1" counts as not yet uploaded; the first one found shows a toast
     * and returns true. An empty list returns false.
     */
    public boolean isUploading() {
        int size = mSelectedImgPros.size();
        for (int i = 0; i < size; i++) {
            if (!mSelectedImgPros.get(i).id.equals("-1")) {
                Toast.makeText(activity, "图片加载中，请稍后...", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void showUploadView(String url, MediaUtils.ImageProperty img, int position) {
        // "-1" marks the entry as uploaded, so zipImage and isUploading no longer treat it as
        // pending.
        img.id = "-1";
        img.url = url;
        img.isUploadResult = true;
        // Only the callback for the last position uploaded checks the whole list. A single failed
        // entry aborts with message 2, and the zip starts only when every entry has isUploadResult set.
        if (position == mLastUploadIndex) {
            for (MediaUtils.ImageProperty imageProperty : mSelectedImgPros) {
                if (!imageProperty.isUploadResult) {
                    fragment.baseHandler.sendEmptyMessage(2);
                    fragment.showToastInThread("参数错误1");
                    return;
                }
            }
            long end = System.currentTimeMillis() / 1000;
            System.out.println(end - startSeconds + "########################");
            // Zipping and the final upload run on a new thread, off the callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    picToZip();
                }
            }).start();


        }
    }

    private void picToZip() {
        // Packs the directory at AppData.zip_pic_push_lawyer_circle into zipPicPath. A false
        // result and an exception from the upload each send message 2 with a toast.
        boolean isSuccess = UtilZip.zip(AppData.zip_pic_push_lawyer_circle,
                zipPicPath);
        long end = System.currentTimeMillis() / 1000;
        System.out.println(end - startSeconds + "@@@@@@@@@@@@@@@@@@@");

        if (isSuccess) {
            try {
                // Type 2 sends the note with the zip file, while pushNote uses type 1 with an
                // empty path.
                UtilUploadFile.uploadLawyerCircle(fragment.mContext, content, 2, zipPicPath, fragment);
            } catch (Exception e) {
                fragment.baseHandler.sendEmptyMessage(2);
                fragment.showToastInThread("参数错误2");
                e.printStackTrace();
            }
        } else {
            fragment.baseHandler.sendEmptyMessage(2);
            fragment.showToastInThread("参数错误2");
        }
    }


    @Override
    public void showUploadFailureView(MediaUtils.ImageProperty imageProperty, int position) {
        // Clearing the flag makes the check below fail at the last position whenever this entry is
        // still in the list.
        imageProperty.isUploadResult = false;
        // As in showUploadView, the decision waits for the last position uploaded. A failure at an
        // earlier position only clears its flag until then.
        if (position == mLastUploadIndex) {
            for (MediaUtils.ImageProperty imageProperty1 : mSelectedImgPros) {
                if (!imageProperty1.isUploadResult) {
                    fragment.baseHandler.sendEmptyMessage(2);
                    fragment.showToastInThread("参数错误1");
                    // On abort the directory that would have been zipped is deleted.
                    FileSizeUtil.deleteDirectory(AppData.zip_pic_push_lawyer_circle);
                    return;
                }
            }
        }
    }

    private void zipImage() {
        if (mSelectedImgPros != null && mSelectedImgPros.size() > 0) {
            // Reset on each run so an index from an earlier push cannot match a new callback.
            mLastUploadIndex = -1;
            for (int i = 0; i < mSelectedImgPros.size(); i++) {
                final MediaUtils.ImageProperty imageProperty = mSelectedImgPros.get(i);
                // Entries already at "-1" are not uploaded again.
                if (!imageProperty.id.equals("-1")) {
                    mLastUploadIndex = i;
                    uploadImageUrl(mType, imageProperty, i);
                } else {
                    // When no entry is uploaded, no callback will arrive, so zipping starts here.
                    // Otherwise showUploadView for the last position uploaded starts it.
                    if (i == mSelectedImgPros.size() - 1 && mLastUploadIndex == -1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                picToZip();
                            }
                        }).start();
                    }
                }
            }
        } else {
            fragment.showToastInThread("请选择图片");
        }

    }

    public void pickPhotoResult(Intent data) {
        if (mSelectedImgPros.size() < MAX_SEL_PHOTOS) {
            // Nothing is added once the list holds 9 or more; addAll itself does not trim to the
            // cap.
            mSelectedImgPros.addAll(PhotoPickupActivity.getSelectedImgPros(data));
            // Every entry, old and new, is set to "-2", so the next zipImage uploads all of them
            // again.
            for (MediaUtils.ImageProperty imageProperty : mSelectedImgPros) {
                imageProperty.id = "-2";
            }
            updateImgGrid();
        }
    }

    public void lookImageResult(Intent data) {
        // A missing or null extra leaves the current list in place.
        ArrayList<MediaUtils.ImageProperty> imageProperties = (ArrayList<MediaUtils.ImageProperty>) data.getSerializableExtra("image_property");
        if (imageProperties != null) {
            mSelectedImgPros = imageProperties;
            updateImgGrid();
        }
    }

    public void pushNoteAndPic(String note) {
        startSeconds = System.currentTimeMillis() / 1000;
        // Message 1 is sent before any upload starts; the failure paths send message 2.
        fragment.baseHandler.sendEmptyMessage(1);
        content = note;
        zipImage();
    }

    /**
     * Text-only post: createBody runs first, then the upload with type 1 and no file, both off the
     * caller's thread; any exception sends message 2.
     */
    public void pushNote(final String content) {
        fragment.baseHandler.sendEmptyMessage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    createBody();
                    UtilUploadFile.uploadLawyerCircle(fragment.mContext, content, 1, "", fragment);
                } catch (Exception e) {
                    fragment.baseHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void createBody() {
        try {
            // The file is written only when absent, so an existing file is left as it is.
            File files = new File(AppData.fileBody);
            if (!files.exists()) {
                FileOutputStream fos = new FileOutputStream(files);
                try {
                    DataOutputStream dos = new DataOutputStream(fos);
                    // writeShort stores 2 as two big-endian bytes; closing fos is enough, since
                    // DataOutputStream writes straight through to it.
                    dos.writeShort(2);
                } finally {
                    fos.close();
                }
                boolean exists = files.exists();
            }
        } catch (Exception e) {
            // Failures here are only printed, so pushNote still goes on to the upload.
            e.printStackTrace();
        }
    }

    public void deleteZip() {
        // Passes the zip path fixed at construction to clearCropFile.
        FileSizeUtil.clearCropFile(zipPicPath);
    }

}
