package com.milenix.rts;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * 서버 업로드용
 * @see java.lang.Runnable
 */
class PhotoUploadRunnable implements Runnable{
    final PhotoActivity activity;
    final AmazonS3Client client;
    final PutObjectRequest request;
    final File file;

    PhotoUploadRunnable(final PhotoActivity activity, final AmazonS3Client client, final PutObjectRequest request, final File file){
        this.activity = activity;
        this.client = client;
        this.request = request;
        this.file = file;
    }

    @Override
    public void run() {
        try{
            // A blocking network call, so run() must execute off the main thread.
            client.putObject(request);

            this.file.delete();
            // The local file is removed once uploaded. The next step is posted to the UI thread
            // because it touches views.
            this.activity.runOnUiThread(new PhotoAnalysisFailureRunnable(this));
        } catch (AmazonClientException ase) {
            ase.printStackTrace();
            // The file is removed on a service or network error too, so no upload leaves a copy
            // behind.
            file.delete();
            activity.showUploadError();
        }
    }
}
