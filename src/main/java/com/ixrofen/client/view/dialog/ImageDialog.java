package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ixrofen.lawyer.client.R;

import java.io.File;

/**
 * Bottom sheet to get a picture for the fragment: "拍照" starts the camera with request code 2,
 * writing through the app's FileProvider to aifaImage.jpg in the app's external files folder;
 * "从相册选择" opens the gallery with request code 1. The results come back to the fragment's
 * onActivityResult.
 */
public class ImageDialog extends Dialog implements View.OnClickListener {
    private Fragment fragment;

    public ImageDialog(Fragment fragment) {
        super(fragment.getActivity(), R.style.MyDialogStyleBottom);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWindow.bottomSheet(this, R.layout.dialog_choose_image_layout);
        TextView tv_take_photo = (TextView) findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo = (TextView) findViewById(R.id.tv_pick_photo);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_take_photo.setText("拍照");
        tv_pick_photo.setText("从相册选择");
        tv_take_photo.setOnClickListener(this);
        tv_pick_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            File file = new File(getContext().getExternalFilesDir(null), "aifaImage.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".fileprovider", file));
            fragment.startActivityForResult(intent, 2);
        } else if (id == R.id.tv_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, 1);
        }
    }
}
