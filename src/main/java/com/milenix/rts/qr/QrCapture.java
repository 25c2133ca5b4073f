/*
 * A capture manager that parses scanned text as a URI and branches on its path. One path fills the
 * shared exam parameters and starts a login on a background thread, reporting back through
 * DialogHandler. Another fills the shared identity and notifies the activity. Anything else
 * restarts scanning with an error toast. When there is no network, a retry through ScanHandler is
 * offered instead. The activity passed in must be a LoginActivity.
 */
package com.milenix.rts.qr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import app.util.NetworkUtil;
import com.milenix.rts.LoginActivity;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.model.Session;

import java.net.URLEncoder;

public class QrCapture extends CaptureManager {
    Handler       handler = new DialogHandler(this);
    LoginActivity activity;

    public QrCapture(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.activity = (LoginActivity) activity;
    }

    @Override
    protected void returnResult(BarcodeResult result) {
        Uri data = Uri.parse(result.getText());
        try {
            // Every rejection throws into the catch block, so all of them share one path: resume
            // decoding and show the same toast.
            if (!TextUtils.equals(data.getHost(), "www.exam-service.example")) {
                throw new Exception();
            }
            if (TextUtils.equals(data.getPath(), "/rts/qr_data.asp")) {
                Session.examParams.mType = data.getQueryParameter("mtype");
                Session.examParams.applyExamId = data.getQueryParameter("applyexamid");
                // The name is stored URL-encoded, in the form passed to the login thread; a
                // missing kname makes encode throw a NullPointerException, which also lands in the
                // rejection path.
                Session.examParams.encodedName = URLEncoder.encode(data.getQueryParameter("kname"), "utf-8");

                if (TextUtils.isEmpty(Session.examParams.mType) || TextUtils.isEmpty(Session.examParams.applyExamId) || TextUtils.isEmpty(Session.examParams.encodedName)) {
                    throw new Exception();
                }

                Session.examParams.valid = true;

            } else if (TextUtils.equals(data.getPath(), "/rts/idn_data.asp")) {
                Session.examParams.applyExamId = data.getQueryParameter("applyexamid");
                Session.identity.frDate = data.getQueryParameter("frdate");
                Session.identity.userSno = data.getQueryParameter("usrsno");
                Session.identity.confirmed = "Y";
                // This branch returns before the progress dialog and login, leaving the activity
                // to act on message 2.
                activity.messageHandler.sendEmptyMessage(2);
                return;
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            // Calling onResume and then decode restarts the preview and arms the next scan after a
            // rejected code.
            onResume();
            decode();
            Toast.makeText(activity, "코드인식 오류", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("로그인중입니다.");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        if (NetworkUtil.isConnected(activity)) {
            new LoginThread(activity, Session.examParams.applyExamId, Session.examParams.mType, Session.examParams.encodedName, handler).start();
        } else {
            activity.progressDialog.dismiss();
            activity.showNetworkError(new ScanHandler(this));
        }
    }
}
