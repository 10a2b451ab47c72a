/*
 * Runs a camera preview on this view's surface with the old Camera API. The surface callbacks
 * drive the lifecycle: creation opens camera cameraID and starts the preview, a size change
 * restarts the preview, and destruction releases the camera. takePicture focuses first, then shoot
 * captures a JPEG and hands it to the listener. The taking flag blocks a second capture until the
 * picture arrives or the camera is released. The flash mode lives in a field and is applied again
 * on each open, so it carries over when the camera side is switched.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview. It opens the back camera (id 0) when its surface appears and releases it when
 * the surface goes; takePicture hands the JPEG bytes to the listener's onCameraStopped.
 */
@SuppressWarnings("deprecation")
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * This is the id passed to Camera.open; changeCameraSide flips it between 0 and 1.
     */
    private int cameraID = 0;
    /**
     * This is the requested flash mode. It is kept even while no camera is open, so openCamera can
     * apply it later.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    /**
     * This is true from the start of takePicture until the picture callback or releaseCamera runs,
     * and it blocks a second capture in between.
     */
    private boolean taking;
    private OnCameraStatusListener listener;

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);

        void onAutoFocus(boolean success);
    }

    public MySurfaceView(Context context) {
        super(context);
        init();
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public int getCameraID() {
        return cameraID;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change can arrive after opening failed, when camera is null.
        if (camera == null) return;
        camera.stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        // Releasing first means a repeated surfaceCreated does not leave an earlier camera open.
        releaseCamera();
        try {
            camera = Camera.open(cameraID);
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is busy or absent. The view then has no camera,
            // and later calls see null and return early.
            camera = null;
            return;
        }
        applyFlashMode();
        startPreview();
    }

    private void startPreview() {
        try {
            // This turns the preview 90 degrees for portrait display; it does not rotate the JPEG
            // bytes that takePicture delivers.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // If the preview cannot be attached or started, the camera is released, so camera is
            // null rather than half started.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // This is reset here so a capture cut short by closing the camera does not leave
        // takePicture blocked for good.
        taking = false;
    }

    /**
     * Switches between the back camera (0) and the front camera (1).
     */
    public void changeCameraSide() {
        // With only one camera there is nothing to switch to, and cameraID stays as it is.
        if (Camera.getNumberOfCameras() < 2) return;
        releaseCamera();
        // For example, 0 becomes 1 and 1 becomes 0; openCamera then opens the new id and applies
        // the stored flash mode again.
        cameraID = cameraID == 0 ? 1 : 0;
        openCamera();
    }

    /**
     * Focuses, then takes the picture; the JPEG goes to onCameraStopped.
     */
    public void takePicture() {
        // Nothing happens when no camera is open or a capture is still in progress.
        if (camera == null || taking) return;
        taking = true;
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (listener != null) listener.onAutoFocus(success);
                    // The picture is taken whether focusing succeeded or not.
                    shoot();
                }
            });
        } catch (RuntimeException e) {
            // Cameras without auto focus shoot straight away.
            shoot();
        }
    }

    private void shoot() {
        // The camera may have been released while it was focusing.
        if (camera == null) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The flag is cleared before the listener is told, so a new capture is accepted
                // once a preview runs again.
                taking = false;
                cam.stopPreview();
                // The preview starts again with a new surface when this view is shown again.
                if (listener != null) listener.onCameraStopped(data);
            }
        });
    }

    public void turnOnFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_ON);
    }

    public void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void turnAutoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
    }

    private void setFlashMode(String mode) {
        // The mode is stored first, so a mode chosen while the camera is closed still applies on
        // the next open.
        flashMode = mode;
        applyFlashMode();
    }

    private void applyFlashMode() {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // A mode the device does not list is skipped, leaving the previous mode in force.
        // getSupportedFlashModes gives null when there is no flash.
        if (modes != null && modes.contains(flashMode)) {
            params.setFlashMode(flashMode);
            camera.setParameters(params);
        }
    }

    /**
     * @return false when the camera is closed, has no zoom, or zoom is outside 0..max
     */
    public boolean setZoom(int zoom) {
        if (camera == null) return false;
        Camera.Parameters params = camera.getParameters();
        // For example, with getMaxZoom at 30, setZoom(30) is applied, while 31 or -1 returns false
        // without touching the camera.
        if (!params.isZoomSupported() || zoom < 0 || zoom > params.getMaxZoom()) return false;
        params.setZoom(zoom);
        camera.setParameters(params);
        return true;
    }
}
