/*
 * Applies the outcome of an ID analysis to PhotoActivity, and every message first cancels the
 * progress dialog. Code 0 carries an IdentityInfo: its status sets the document-type radios and
 * expiry fields, then the decrypted name, birth date and decoded photo fill the form, and the
 * photo is re-encoded into photoBytes. Codes 1, 2 and 3 each raise analysisFailureCount, offer a
 * retry dialog below 2 and, at 2 or more, show the final failure and report it.
 */
package com.milenix.rts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

import app.util.CipherUtil;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.IdentityInfo;

class PhotoAnalysisHandler extends Handler{
    final PhotoActivity activity;

    PhotoAnalysisHandler(final PhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cancelling before the switch means it happens for every code, unknown ones included.
        this.activity.progressDialog.cancel();
        CustomDialog dialog;

        switch(msg.what){
            case 0:
                // Any exception here, such as a bad cast or malformed image data, is printed and
                // the rest of the update is skipped; fields already set keep their new values.
                try{
                    this.activity.reportState("0001");

                    // msg.obj must be an IdentityInfo for code 0; a wrong type lands in the catch
                    // below.
                    IdentityInfo info = (IdentityInfo)msg.obj;

                    // Status picks the allowed document type. 1 is license, 2 passport, 0 ID card,
                    // and each sets its own idTypeCode. For 3 all three stay enabled and
                    // idTypeCode and the expiry fields keep their values. Other values leave
                    // the radios unchanged.
                    switch (info.getStatus()){
                        case 1:
                            this.activity.idCardRadio.setChecked(false);
                            this.activity.licenseRadio.setChecked(true);
                            this.activity.passportRadio.setChecked(false);

                            this.activity.idCardRadio.setEnabled(false);
                            this.activity.licenseRadio.setEnabled(true);
                            this.activity.passportRadio.setEnabled(false);

                            // The expiry row is hidden for this type; only the status 2 branch
                            // shows it.
                            this.activity.expireText.setVisibility(View.GONE);
                            this.activity.expireEdit.setVisibility(View.GONE);

                            this.activity.idTypeCode = "0002";
                            break;
                        case 2:
                            this.activity.idCardRadio.setChecked(false);
                            this.activity.licenseRadio.setChecked(false);
                            this.activity.passportRadio.setChecked(true);

                            this.activity.idCardRadio.setEnabled(false);
                            this.activity.licenseRadio.setEnabled(false);
                            this.activity.passportRadio.setEnabled(true);

                            this.activity.expireText.setVisibility(View.VISIBLE);
                            this.activity.expireEdit.setVisibility(View.VISIBLE);

                            // An empty expiry date leaves the text alone and puts the
                            // analysis_error string, parsed as HTML, into the hint instead.
                            if(!info.getExpireDate().equals(""))
                                this.activity.expireEdit.setText(info.getExpireDate());
                            else
                                this.activity.expireEdit.setHint(Html.fromHtml(this.activity.getString(R.string.analysis_error), Html.FROM_HTML_MODE_LEGACY));

                            this.activity.idTypeCode = "0003";
                            break;
                        case 3:
                            this.activity.idCardRadio.setChecked(true);
                            this.activity.licenseRadio.setChecked(false);
                            this.activity.passportRadio.setChecked(false);

                            this.activity.idCardRadio.setEnabled(true);
                            this.activity.licenseRadio.setEnabled(true);
                            this.activity.passportRadio.setEnabled(true);
                            break;
                        case 0:
                            this.activity.idCardRadio.setChecked(true);
                            this.activity.licenseRadio.setChecked(false);
                            this.activity.passportRadio.setChecked(false);

                            this.activity.idCardRadio.setEnabled(true);
                            this.activity.licenseRadio.setEnabled(false);
                            this.activity.passportRadio.setEnabled(false);

                            this.activity.expireText.setVisibility(View.GONE);
                            this.activity.expireEdit.setVisibility(View.GONE);

                            this.activity.idTypeCode = "0001";
                            break;
                    }

                    // Same rule for the name: a non-empty decrypted value fills the field, an
                    // empty one sets the error hint.
                    if(!CipherUtil.decrypt(this.activity, info.getEncryptedName()).equals(""))
                        this.activity.nameEdit.setText(CipherUtil.decrypt(this.activity, info.getEncryptedName()));
                    else
                        this.activity.nameEdit.setHint(Html.fromHtml(this.activity.getString(R.string.analysis_error), Html.FROM_HTML_MODE_LEGACY));

                    // getBirthDate must not return null, since calling equals on null throws and
                    // ends in the catch.
                    if(!info.getBirthDate().equals(""))
                        this.activity.birthEdit.setText(info.getBirthDate());
                    else
                        this.activity.birthEdit.setHint(Html.fromHtml(this.activity.getString(R.string.analysis_error), Html.FROM_HTML_MODE_LEGACY));

                    // The image arrives as a data URI; decode the part after the comma
                    byte[] decodeImage = Base64.decode(info.getImageData().split(",")[1].getBytes(), Base64.DEFAULT);
                    // decodeByteArray returns null for bytes it cannot decode; bmp.compress below
                    // would then throw into the catch.
                    Bitmap bmp = BitmapFactory.decodeByteArray(decodeImage, 0, decodeImage.length);
                    this.activity.previewImage.setImageBitmap(bmp);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encoding at JPEG quality 100 replaces photoBytes with the image now in
                    // the preview.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    this.activity.photoBytes = baos.toByteArray();
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                // Code 3 raises the same counter as codes 1 and 2, which
                // PhotoAnalysisFailureRunnable also checks.
                this.activity.analysisFailureCount++;

                // Example: from 0, a first failure makes the count 1 and shows the retry dialog; a
                // second makes it 2 and ends with showAnalysisFailure.
                if(this.activity.analysisFailureCount >= 2){
                    this.activity.showAnalysisFailure();
                    // Unlike codes 1 and 2, this path reports contact as fail but sends no state
                    // report.
                    this.activity.reportContact("", "fail", "", "");
                } else {
                    dialog = new CustomDialog(this.activity);
                    dialog.setBodyText("신분증 분석 요청에 실패했습니다. 네트워크 연결을 확인해주세요. 네트워크 연결후에도 같은 오류가 발생하면 관리자에게 문의부탁드립니다.");
                    // PhotoRetryClickListener dismisses the dialog and resets the preview.
                    dialog.setPositiveButton("확인", new PhotoRetryClickListener(this, dialog));

                    // The dialog is skipped if the activity is finishing, though the count was
                    // already raised.
                    if(!this.activity.isFinishing())
                        dialog.show();
                }
                break;
            // Codes 2 and 1 share this path.
            case 2:
            case 1:
                this.activity.analysisFailureCount++;

                if(this.activity.analysisFailureCount >= 2){
                    this.activity.showAnalysisFailure();
                    this.activity.reportContact("", "fail", "", "");
                    // A state report with 0002 follows here, where the success path sent 0001.
                    this.activity.reportState("0002");
                } else {
                    dialog = new CustomDialog(this.activity);
                    dialog.setBodyText("신분증 인식에 실패하였습니다. 다시 촬영해주세요.");
                    // PhotoRecaptureClickListener dismisses the dialog and resets the preview,
                    // just as the retry listener does.
                    dialog.setPositiveButton("재촬영", new PhotoRecaptureClickListener(this, dialog));

                    if(!this.activity.isFinishing())
                        dialog.show();
                }
                break;
        }
    }
}
