package com.milenix.rts;

import android.hardware.camera2.CameraDevice;

class PhotoCameraStateCallback extends CameraDevice.StateCallback {
    final PhotoActivity activity;

    PhotoCameraStateCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        // The device is stored before the shutter is enabled and preview starts.
        this.activity.cameraDevice = cameraDevice;
        this.activity.takePhotoButton.setEnabled(true);
        this.activity.startPreview();
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        // The device handed in is closed too, in case onOpened has not stored it yet.
        cameraDevice.close();
        if (this.activity.cameraDevice != null) {
            this.activity.cameraDevice.close();
        }
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        // Clearing the field makes PhotoSessionStateCallback.onConfigured reopen the camera
        // instead of updating the preview. The device handed in is closed too, in case onOpened
        // has not stored it yet.
        cameraDevice.close();
        if (this.activity.cameraDevice != null) {
            this.activity.cameraDevice.close();
            this.activity.cameraDevice = null;
        }

        // Retry opening the camera a few times after a short delay
        if (this.activity.cameraReopenAttempts < 3) {
            this.activity.cameraReopenAttempts++;
            new PhotoReopenHandler(this).sendEmptyMessageDelayed(0, 500);
        }
    }
}
