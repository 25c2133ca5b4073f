/*
 * Opens PhotoActivity's camera with the photoType current at run time, one second after
 * PhotoSurfaceListener posts it.
 */
package com.milenix.rts;

class PhotoSurfaceDelayedTask implements Runnable {
    final PhotoSurfaceListener listener;

    PhotoSurfaceDelayedTask(PhotoSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.openCamera(this.listener.activity.photoType);
    }
}
