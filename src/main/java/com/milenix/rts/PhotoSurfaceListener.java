/*
 * Surface listener for PhotoActivity's preview: once the texture is available, the layout is
 * adjusted for the photo type and the camera opens one second later. Size changes and frame
 * updates are ignored.
 */
package com.milenix.rts;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

class PhotoSurfaceListener implements TextureView.SurfaceTextureListener {
    final PhotoActivity activity;

    PhotoSurfaceListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.activity.updateLayoutForType();
        (new Handler()).postDelayed(new PhotoSurfaceDelayedTask(this), 1000L);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves releasing the SurfaceTexture to the app rather than to the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
