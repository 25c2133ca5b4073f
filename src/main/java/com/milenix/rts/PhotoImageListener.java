/*
 * Turns each captured camera frame into a photo for PhotoActivity. It rebuilds filePath from the
 * pictures directory, the session's userSno and a suffix chosen by photo kind, copies the first
 * plane's bytes, and rotates the bitmap 90 degrees, mirroring face shots first. For photo type "i"
 * it crops by the ratio of layout to preview height, scales to 640x480 and starts the ID upload;
 * otherwise it shows the bitmap and stores its JPEG bytes in photoBytes.
 */
package com.milenix.rts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ImageReader;
import android.os.Environment;
import android.view.View;

import com.milenix.rts.model.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

class PhotoImageListener implements ImageReader.OnImageAvailableListener{
    final PhotoActivity activity;

    PhotoImageListener(final PhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        File baseDir = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator);

        if(!baseDir.exists())
            baseDir.mkdirs();

        // filePath is a shared builder; clearing it first keeps an earlier path from being
        // prefixed to this one.
        this.activity.filePath.setLength(0);
        this.activity.filePath.append(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).append(File.separator).append(Session.identity.userSno);

        // Example: with userSno 123, a face shot gives a path ending in 123_s.jpg and any other
        // shot one ending in 123_i.jpg.
        if(this.activity.currentPhotoPath.equals(this.activity.facePhotoPath))
            this.activity.filePath.append("_s.jpg");
        else
            this.activity.filePath.append("_i.jpg");

        //Image reader에서 이미지 데이터를 버퍼로 추출
        Image image = imageReader.acquireLatestImage();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // The array is sized to the buffer's capacity, so the whole buffer is copied.
        byte[] data = new byte[buffer.capacity()];

        //버퍼를 통한 직접 Bitmap 생성
        buffer.get(data);
        // The data is copied, so the image goes back to the reader for the next shot.
        image.close();
        Bitmap immediatelyBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();

        // The mirror is set first and the rotation applied after it, since postRotate follows the
        // existing scale.
        if(this.activity.currentPhotoPath.equals(this.activity.facePhotoPath))
            matrix.setScale(-1f, 1f);

        matrix.postRotate(90);

        // Filtering is off; the source is recycled right after, as only the transformed copy is
        // used from here on.
        Bitmap afterBitmap = Bitmap.createBitmap(immediatelyBitmap, 0, 0, immediatelyBitmap.getWidth(), immediatelyBitmap.getHeight(), matrix, false);

        immediatelyBitmap.recycle();

        //촬영된 사진 미리보기
        this.activity.previewImage.setVisibility(View.VISIBLE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if(this.activity.photoType.equals("i")) {
            int sourcePreviewHeight = this.activity.findViewById(R.id.layout_photo).getHeight();
            int texturePreviewHeight = this.activity.previewTexture.getHeight();

            // Example: a layout 900 pixels high over a preview 1200 high gives 0.75, so the crop
            // keeps the top 75% of the rotated bitmap's rows.
            double resize = ((double)sourcePreviewHeight / (double)texturePreviewHeight);

            // The layout must be no taller than the preview, or the requested height exceeds the
            // bitmap and createBitmap throws.
            immediatelyBitmap = Bitmap.createBitmap(afterBitmap, 0, 0, afterBitmap.getWidth(), (int)(afterBitmap.getHeight() * resize), null, false);
            // Scaling ignores aspect ratio, so the result is 640 wide by 480 high whatever was
            // cropped.
            immediatelyBitmap = Bitmap.createScaledBitmap(immediatelyBitmap, 640, 480, false);

            immediatelyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            this.activity.photoBytes = baos.toByteArray();

            // The upload starts only after photoBytes holds the new JPEG; this branch does not set
            // the preview image here.
            this.activity.uploadIdCardPhoto();
        } else {
            afterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Here the full rotated bitmap is both previewed and encoded, with no crop or scaling.
            this.activity.previewImage.setImageBitmap(afterBitmap);

            this.activity.photoBytes = baos.toByteArray();
        }
    }
}
