/*
 * Reacts to state changes of a transfer for the given file. On FAILED it deletes the file and
 * shows the upload error. On COMPLETED it removes compare.jpg from the pictures directory if
 * present, clears skipResumeRestart, deletes the file and requests analysis. Other states,
 * progress and errors do nothing.
 */
package com.milenix.rts;

import android.os.Environment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;

class PhotoUploadTransferListener implements TransferListener {
    final PhotoActivity activity;
    final File file;

    PhotoUploadTransferListener(final PhotoActivity activity, File file){
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if(state.equals(TransferState.FAILED)){
            file.delete();
            activity.showUploadError();
        }
        else if(state.equals(TransferState.COMPLETED)){
            File compareFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "compare.jpg");

            if(compareFile.exists())
                compareFile.delete();

            // The flag is cleared before analysis is requested.
            activity.skipResumeRestart = false;
            file.delete();
            activity.requestAnalysis();
        }
    }

    @Override
    public void onProgressChanged(int id, long current, long total) { }

    /**
     * Does nothing itself; in this class only the FAILED state above deletes the file.
     */
    @Override
    public void onError(int id, Exception ex) { }
}
