/*
 * Drives one photo step of the exam flow with Camera2 and S3: preview, capture, upload, then
 * server-side analysis. onCreate either shows a mobile-data warning or builds the screen. The
 * camera opens from onResume through checkPermissions, and closeCamera in onPause releases it each
 * time the screen is left. savePhoto writes photoBytes to the path in filePath, so both must be
 * set before either upload method runs. Uploads use keys built from the session's exam and user
 * ids. requestAnalysis then starts a comparison or recognition thread whose handlers lead to
 * reportState or setPhotoResult, and setPhotoResult moves on to WebViewActivity. Many helper
 * listeners and handlers read and write these package-private fields directly, so they act as
 * shared state.
 */
package com.milenix.rts;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.duplicate.FaceCompareThread;
import com.milenix.rts.duplicate.IdCardThread;
import com.milenix.rts.duplicate.StateThread;
import com.milenix.rts.duplicate.StudentIdThread;
import com.milenix.rts.model.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 본인 확인 사진 촬영 액티비티
 * "type" 엑스트라: "s" 얼굴 사진(전면 카메라), "i" 신분증 사진(후면 카메라)
 * "onlyCapture" 엑스트라: 신분증 QR 코드로 열린 촬영 전용 모드(시험 세션 없음)
 */
public class PhotoActivity extends BaseActivity {

    /** S3 버킷 */
    static final String BUCKET = "sample-bucket-01";

    /** 촬영 종류 ("s" / "i") */
    String photoType = "";

    /** 촬영 전용 모드 여부 */
    boolean onlyCaptureMode = false;

    /** 촬영 후 화면 복귀 시 카메라 재시작 생략 여부 */
    boolean skipResumeRestart = false;

    /** 신분증 종류 코드 (0001 주민등록증, 0002 운전면허증, 0003 여권) */
    String idTypeCode = "0001";

    /** 신분증 인식 실패 횟수 */
    int analysisFailureCount = 0;

    /** 카메라 재연결 시도 횟수 */
    int cameraReopenAttempts = 0;

    /** 촬영된 사진 (JPEG) */
    byte[] photoBytes;

    /** 촬영 사진 파일 경로 */
    StringBuilder filePath = new StringBuilder();

    /** 현재 촬영 경로와 얼굴 사진 경로 (같으면 얼굴 사진: 좌우 반전) */
    String currentPhotoPath = "";
    /**
     * Both paths are rebuilt on every openCamera from the pictures directory and the user number.
     * facePhotoPath always ends in "_s.jpg", and currentPhotoPath equals it only for type "s".
     */
    String facePhotoPath = "";

    /** 진행 안내창 */
    ProgressDialog progressDialog;

    /** 패널 펼침 / 접힘 애니메이션 */
    AnimatorSet guideAnimatorSet;
    AnimatorSet captureAnimatorSet;

    /** 사진 패널의 원래 높이 */
    int photoLayoutHeight;

    /** 화면 구성 요소 */
    TextureView previewTexture;
    ImageView previewImage;
    ImageView compareImage;
    ImageView guideImage;
    TextView titleText;
    TextView simpleText2;
    TextView identityText2;
    TextView identityText3;
    TextView identityText4;
    TextView expireText;
    LinearLayout photoLayout;
    LinearLayout picLayout;
    LinearLayout idTypeInnerLayout;
    Button takePhotoButton;
    Button retakeButton;
    Button nextButton;
    Button useButton;
    RadioGroup identityTypeGroup;
    RadioButton idCardRadio;
    RadioButton licenseRadio;
    RadioButton passportRadio;
    EditText nameEdit;
    EditText birthEdit;
    EditText expireEdit;

    /** Camera2 */
    CameraDevice cameraDevice;
    /**
     * Null whenever the camera is closed; closeCamera clears it before closing the device.
     */
    CameraCaptureSession captureSession;
    CaptureRequest.Builder previewRequestBuilder;
    CaptureRequest.Builder stillRequestBuilder;
    CameraCaptureSession.CaptureCallback captureCallback = new CaptureStateCallback(this);
    /**
     * Receives the JPEG stills. It is replaced on every openCamera, and its image listener runs on
     * mainHandler.
     */
    ImageReader imageReader;
    Surface previewSurface;
    /**
     * Every camera, session and image callback here is given this main-looper handler, so those
     * callbacks run on the UI thread and may touch views directly.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /** S3 */
    AmazonS3Client s3Client;
    /**
     * Built in initView with the fixed bucket as its default, so the download and upload calls
     * pass only a key.
     */
    TransferUtility transferUtility;

    /** 마지막 신분증 업로드 (실패 안내에 사용) */
    PhotoUploadRunnable uploadRunnable;

    /** 모바일 네트워크 접속 시 경고 표시 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent. photoType is later compared
        // through photoType.equals, so callers must always pass "type".
        photoType = getIntent().getStringExtra("type");
        // Defaults to false, so a launch without the extra runs the full flow with session
        // reporting.
        onlyCaptureMode = getIntent().getBooleanExtra("onlyCapture", false);

        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the null check fails and the screen is built at once. Only a
        // mobile connection puts the warning first.
        if (cmgr.getActiveNetworkInfo() != null && cmgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
            // The warning gets two handlers from this activity: PhotoStepHandler, and
            // SessionExpiredHandler, which is the same handler navigateToLogin uses.
            showLteAlert(new PhotoStepHandler(this), new SessionExpiredHandler(this));
        } else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // previewTexture stays null until initView has run, for example while the mobile-data
        // warning is up. Until then, resume neither checks permissions nor opens a camera.
        if (previewTexture != null) {
            checkPermissions();
        }
    }

    /** 화면을 떠나면 카메라 반납 */
    @Override
    protected void onPause() {
        super.onPause();
        // The device, session and preview surface are released on every pause. checkPermissions
        // may reopen them on the next resume.
        closeCamera();
    }

    /**
     * 사용자 화면 구성
     */
    void initView() {
        // As on the exam page, a lost session restarts from IntroActivity.
        if (initFailed) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        // The layout is inflated only after the session check, so a failed init leaves for
        // IntroActivity without building any views.
        setContentView(R.layout.activity_photo);

        previewTexture = findViewById(R.id.preview);
        previewImage = findViewById(R.id.preview_image);
        compareImage = findViewById(R.id.compare_image);
        guideImage = findViewById(R.id.guide_image);
        titleText = findViewById(R.id.text_title);
        simpleText2 = findViewById(R.id.text_simple2);
        identityText2 = findViewById(R.id.text_identity2);
        identityText3 = findViewById(R.id.text_identity3);
        identityText4 = findViewById(R.id.text_identity4);
        expireText = findViewById(R.id.text_expire);
        photoLayout = findViewById(R.id.layout_photo);
        picLayout = findViewById(R.id.layout_pic);
        idTypeInnerLayout = findViewById(R.id.layout_id_type_inner);
        takePhotoButton = findViewById(R.id.btn_take_photo);
        retakeButton = findViewById(R.id.btn_retake);
        nextButton = findViewById(R.id.btn_next);
        useButton = findViewById(R.id.btn_use);
        identityTypeGroup = findViewById(R.id.group_identity_type);
        idCardRadio = findViewById(R.id.radio_idcard);
        licenseRadio = findViewById(R.id.radio_license);
        passportRadio = findViewById(R.id.radio_passport);
        nameEdit = findViewById(R.id.edit_name);
        birthEdit = findViewById(R.id.edit_birth);
        expireEdit = findViewById(R.id.edit_expire);
        // Saved before any animation can change it, so resetPreview can restore the panel's
        // original height.
        photoLayoutHeight = photoLayout.getLayoutParams().height;

        // Each listener holds this activity and acts on its fields. They are attached once here,
        // so the layout must not be inflated again without re-attaching them.
        takePhotoButton.setOnClickListener(new CaptureClickListener(this));
        retakeButton.setOnClickListener(new ResetClickListener(this));
        nextButton.setOnClickListener(new PhotoActionClickListener(this));
        useButton.setOnClickListener(new PhotoSubmitClickListener(this));
        findViewById(R.id.btn_to_login).setOnClickListener(new LoginRedirectListener(this));
        // Each radio button gets its own change listener rather than one listener on the group.
        idCardRadio.setOnCheckedChangeListener(new SelectFirstTypeListener(this));
        licenseRadio.setOnCheckedChangeListener(new SelectSecondTypeListener(this));
        passportRadio.setOnCheckedChangeListener(new SelectThirdTypeListener(this));
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        birthEdit.setOnFocusChangeListener(new BirthdateFocusListener(this));
        expireEdit.setOnFocusChangeListener(new ExpiryFocusListener(this));
        expireEdit.setOnEditorActionListener(new PhotoFocusClearListener(this));
        photoLayout.setOnTouchListener(new PhotoTouchListener(this));
        previewTexture.setSurfaceTextureListener(new PhotoSurfaceListener(this));

        // The S3 client uses the AWSMobileClient singleton as its credentials provider, and
        // TransferUtility runs its transfers through that client.
        s3Client = new AmazonS3Client(AWSMobileClient.getInstance());
        transferUtility = TransferUtility.builder().context(getApplicationContext()).s3Client(s3Client).defaultBucket(BUCKET).build();

        updateLayoutForType();

        // 얼굴 사진을 등록 사진과 비교하는 경우 등록 사진을 먼저 받는다
        if (photoType.equals("s") && Session.identity.identityType.equals("0003")) {
            downloadRegisteredPhoto();
        }
    }

    /** 촬영 종류에 맞춘 촬영 전 화면 */
    void updateLayoutForType() {
        // Any value other than "s" gets the ID-card texts.
        if (photoType.equals("s")) {
            titleText.setText(R.string.photo_type_s1);
            simpleText2.setText(R.string.photo_type_s2);
            simpleText2.setVisibility(View.VISIBLE);
            identityText2.setVisibility(View.GONE);
            identityText3.setVisibility(View.GONE);
            identityText4.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.photo_type_i1);
            simpleText2.setVisibility(View.GONE);
            identityText2.setText(R.string.photo_type_i2);
            identityText3.setText(R.string.photo_type_i3);
            identityText4.setText(R.string.photo_type_i4);
            identityText2.setVisibility(View.VISIBLE);
            identityText3.setVisibility(View.VISIBLE);
            identityText4.setVisibility(View.VISIBLE);
        }
        // The guide overlay is shown for both types.
        guideImage.setVisibility(View.VISIBLE);
    }

    /** 권한 확인 후 카메라 재시작 */
    void checkPermissions() {
        // When permissions are missing, the positive button's listener receives
        // PhotoCompleteHandler and the negative one cancels. The camera is not opened on this
        // path.
        if (!hasPermissions()) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setBodyText("카메라와 마이크 권한을 허용한 후 확인을 눌러주세요.");
            dialog.setPositiveButton("확인", new DismissAndNotifyListener(this, dialog, new PhotoCompleteHandler(this)));
            dialog.setNegativeButton("취소", new PhotoDialogCancelListener(this, dialog));
            if (!isFinishing()) dialog.show();
        } else if (!skipResumeRestart && cameraDevice == null && previewTexture.isAvailable()) {
            openCamera(photoType);
        }
    }

    /** 촬영 종류에 맞는 카메라 열기 ("s" 전면, "i" 후면) */
    void openCamera(String type) {
        // Closing first means a repeated call, for example from resetPreview, never leaves two
        // devices open.
        closeCamera();
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // Any type other than "s" uses the back camera.
        int facing = type.equals("s") ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK;
        // Both paths depend on Session.identity.userSno. For example, user 123 gives 123_s.jpg and
        // 123_i.jpg in the app's pictures directory.
        String photoPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + Session.identity.userSno;
        facePhotoPath = photoPath + "_s.jpg";
        currentPhotoPath = type.equals("s") ? facePhotoPath : photoPath + "_i.jpg";
        try {
            // Takes the first camera whose facing matches and returns. Later cameras with the same
            // facing are never tried.
            for (String cameraId : manager.getCameraIdList()) {
                Integer lensFacing = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    // 1280x960 matches the preview buffer size set in startPreview. maxImages 1
                    // means an acquired image must be closed before the next one can be acquired.
                    imageReader = ImageReader.newInstance(1280, 960, ImageFormat.JPEG, 1);
                    imageReader.setOnImageAvailableListener(new PhotoImageListener(this), mainHandler);
                    // Opening is asynchronous: PhotoCameraStateCallback receives the device later
                    // on mainHandler. cameraDevice is therefore still null when this method
                    // returns.
                    manager.openCamera(cameraId, new PhotoCameraStateCallback(this), mainHandler);
                    return;
                }
            }
            // Reached only when no camera reports the wanted facing.
            CustomDialog dialog = new CustomDialog(this);
            dialog.setBodyText("촬영에 사용할 카메라를 찾을 수 없습니다.");
            dialog.setPositiveButton("확인", new PhotoDialogOkListener(this, dialog));
            if (!isFinishing()) dialog.show();
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
            cameraErrorDialog();
        }
    }

    /** 카메라를 열지 못했을 때: 다시 시도하거나 닫는다 */
    void cameraErrorDialog() {
        // The shared failure dialog: exceptions in both openCamera and startPreview end up here.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setBodyText("카메라를 사용할 수 없습니다. 다시 시도하시겠습니까?");
        dialog.setPositiveButton("예", new DismissAndNotifyListener(this, dialog, new PhotoResetHandler(this)));
        dialog.setNegativeButton("아니오", new PhotoDialogCloseListener(this, dialog));
        if (!isFinishing()) dialog.show();
    }

    /** 미리보기 세션 시작 */
    void startPreview() {
        try {
            // Needs cameraDevice, imageReader and an available surface texture, so it must run
            // only after the camera has opened.
            SurfaceTexture texture = previewTexture.getSurfaceTexture();
            // Matches the ImageReader's 1280x960, so the preview and the still share the same 4:3
            // shape.
            texture.setDefaultBufferSize(1280, 960);
            previewSurface = new Surface(texture);

            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            // The still request is built now but sent only at capture time. It targets the
            // ImageReader, not the preview surface.
            stillRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillRequestBuilder.addTarget(imageReader.getSurface());

            // Both surfaces must be listed, because a capture request may target only surfaces
            // configured in its session.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new PhotoSessionStateCallback(this), mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            cameraErrorDialog();
        }
    }

    /** 미리보기 반복 요청 */
    void updatePreview() {
        try {
            // CONTROL_MODE_AUTO lets the device run its own exposure, focus and white-balance
            // routines for the repeating preview.
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // A null listener means preview frames produce no callbacks. The repeating request
            // runs until the session is closed or given another request.
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, mainHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** 카메라 반납 */
    void closeCamera() {
        // Closed in order (session, then device, then surface), so nothing still targets the
        // surface when it is released. imageReader stays open until the next openCamera replaces
        // it.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /** 촬영 실패 안내 */
    static void handleCaptureError(PhotoActivity activity) {
        // Static, so callbacks holding the activity can call it. No dialog is shown once the
        // activity is finishing.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setBodyText("사진 촬영에 실패했습니다. 다시 촬영해주세요.");
        dialog.setPositiveButton("확인", new PhotoCaptureErrorClickListener(activity, dialog));
        if (!activity.isFinishing()) dialog.show();
    }

    /**
     * 새로 촬영: 촬영 전 화면으로 되돌리고 미리보기를 다시 시작
     */
    static void resetPreview(PhotoActivity activity) {
        // Cleared so that the next onResume may reopen the camera.
        activity.skipResumeRestart = false;
        activity.previewImage.setImageDrawable(null);
        activity.previewImage.setVisibility(View.GONE);
        activity.picLayout.setVisibility(View.GONE);
        activity.compareImage.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
        activity.retakeButton.setVisibility(View.GONE);
        activity.identityTypeGroup.setVisibility(View.GONE);
        activity.idTypeInnerLayout.setVisibility(View.GONE);
        // The inputs are emptied so text typed for the earlier photo is not sent with the next
        // one.
        activity.nameEdit.setText("");
        activity.birthEdit.setText("");
        activity.expireEdit.setText("");
        // Restores the height saved in initView and full opacity, undoing any collapse of the
        // panel.
        activity.photoLayout.getLayoutParams().height = activity.photoLayoutHeight;
        activity.photoLayout.setAlpha(1f);
        activity.photoLayout.setVisibility(View.VISIBLE);
        activity.photoLayout.requestLayout();
        activity.takePhotoButton.setVisibility(View.VISIBLE);
        // The shutter is disabled here, and nothing in this method enables it again.
        activity.takePhotoButton.setEnabled(false);
        activity.updateLayoutForType();

        // The camera restarts with a new ImageReader.
        if (activity.previewTexture.isAvailable()) {
            activity.openCamera(activity.photoType);
        }
    }

    /** 등록 사진과 비교할 때의 안내 */
    static void updateIdentityFields(PhotoActivity activity) {
        // Relabels the three texts for showing the shot next to the registered photo, and makes
        // all three visible.
        activity.identityText2.setText(R.string.photo_type_s4);
        activity.identityText3.setText(R.string.photo_shot);
        activity.identityText4.setText(R.string.photo_registered);
        activity.identityText2.setVisibility(View.VISIBLE);
        activity.identityText3.setVisibility(View.VISIBLE);
        activity.identityText4.setVisibility(View.VISIBLE);
    }

    /** 입력란 포커스에 따라 사진 패널 접기 / 펼치기 */
    void refreshLayout() {
        // post queues the task on the main looper, so it runs after the current focus event has
        // been handled.
        photoLayout.post(new PhotoControlsAnimTask(this));
    }

    /** S3 키: rts/<폴더>/<applyexamid>_<usr_sno>.jpg */
    static String objectKey(String folder) {
        // For example, folder "face", applyExamId 77 and userSno 123 give rts/face/77_123.jpg. The
        // same exam and user always map to the same key, so a retake overwrites the earlier
        // object.
        return "rts/" + folder + "/" + Session.examParams.applyExamId + "_" + Session.identity.userSno + ".jpg";
    }

    /** 등록 사진 받기 (실패 시 다시) */
    void downloadRegisteredPhoto() {
        // The same name that FacePhotoUploadHandler deletes before a face upload.
        File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "compare.jpg");
        imageFile.getParentFile().mkdirs();
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable progressTask = new PhotoProgressRunnable(this);
        // The progress task runs only if it is still queued after 1 second. The handler and the
        // task are passed to the download listener together with the target file.
        timeoutHandler.postDelayed(progressTask, 1000);
        // TransferUtility runs the download in the background and reports through the observer's
        // listener.
        TransferObserver observer = transferUtility.download(objectKey("regist"), imageFile);
        observer.setTransferListener(new PhotoDownloadListener(this, timeoutHandler, progressTask, imageFile));
    }

    /** 촬영 사진을 파일로 저장 */
    File savePhoto() throws IOException {
        // filePath must already hold a full file path, because getParentFile returns null for a
        // bare name.
        File file = new File(filePath.toString());
        file.getParentFile().mkdirs();
        // A FileOutputStream without append replaces any earlier file at that path.
        FileOutputStream out = new FileOutputStream(file);
        out.write(photoBytes);
        out.close();
        return file;
    }

    /** 진행 안내창 (떠 있던 것은 닫는다) */
    void showProgress(String message) {
        // The previous dialog is dismissed first, so only one progress dialog is on screen at a
        // time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it while an upload or analysis is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** 얼굴 사진 업로드 후 비교 요청 */
    void uploadFacePhoto() {
        // The progress dialog stays up after this method returns. Only the IOException path here
        // replaces it with the error dialog.
        showProgress("사진을 전송하는 중입니다.");
        try {
            File file = savePhoto();
            // Uploaded under the "face" folder, the key that requestAnalysis passes to
            // FaceCompareThread as the shot.
            TransferObserver observer = transferUtility.upload(objectKey("face"), file);
            observer.setTransferListener(new PhotoUploadTransferListener(this, file));
        } catch (IOException e) {
            e.printStackTrace();
            showUploadError();
        }
    }

    /** 신분증 사진 업로드 */
    void uploadIdCardPhoto() {
        showProgress("신분증 사진을 전송하는 중입니다.");
        try {
            File file = savePhoto();
            // Sent through the S3 client on a new thread rather than through TransferUtility. The
            // runnable is kept in uploadRunnable because showAnalysisFailure builds its notice
            // from it.
            PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey("idcard"), file);
            uploadRunnable = new PhotoUploadRunnable(this, s3Client, request, file);
            new Thread(uploadRunnable).start();
        } catch (IOException e) {
            e.printStackTrace();
            showUploadError();
        }
    }

    /** 업로드한 사진의 분석 요청 (얼굴 비교 / 신분증 인식) */
    void requestAnalysis() {
        // Face photos pass three keys (registered, shot and compare) to FaceCompareThread. Every
        // other type passes the ID-card key with the "idcard" label to IdCardThread.
        showProgress("사진을 확인하는 중입니다.");
        if (photoType.equals("s")) {
            new FaceCompareThread(this, new PhotoResultHandler(this), objectKey("regist"), objectKey("face"), objectKey("compare")).start();
        } else {
            new IdCardThread(this, new PhotoAnalysisHandler(this), objectKey("idcard"), "idcard").start();
        }
    }

    /** 업로드 실패 안내 (작업 스레드에서도 호출) */
    void showUploadError() {
        // runOnUiThread lets worker threads, such as the ID upload, call this method, because the
        // dialogs are then always touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CustomDialog dialog = new CustomDialog(PhotoActivity.this);
                dialog.setBodyText("사진을 전송하지 못했습니다. 네트워크 연결을 확인한 후 다시 촬영해주세요.");
                dialog.setPositiveButton("확인", new PhotoDialogDismissAndRefreshListener(PhotoActivity.this, dialog));
                if (!isFinishing()) dialog.show();
            }
        });
    }

    /** 신분증 인식 두 번 실패: 감독관 문의 안내 */
    void showAnalysisFailure() {
        // Runs the runnable inline on the calling thread rather than starting a new thread.
        // uploadRunnable must have been set by an earlier uploadIdCardPhoto.
        new PhotoAnalysisFailureRunnable(uploadRunnable).run();
    }

    /** 처리 상태 보고 */
    void reportState(String code) {
        // Each report starts its own thread and nothing waits for it, so the caller continues at
        // once.
        new StateThread(this, code).start();
    }

    /** 인식 실패 보고: flag 만 보내고 화면은 그대로 둔다 (감독관 문의 안내가 함께 뜬다) */
    void reportContact(String state, String flag, String message, String cam) {
        reportState(flag);
    }

    /** 결과 보고 후 시험 화면으로 (사진 단계를 마쳤으므로 cam "Y") */
    void setPhotoResult(String flag) {
        // The report thread starts before finish, so it keeps running after the activity is gone.
        reportState(flag);
        Intent intent = new Intent(this, WebViewActivity.class);
        // cam is "Y" on every call, whatever the flag.
        intent.putExtra("cam", "Y");
        startActivity(intent);
        finish();
    }

    /** 얼굴 비교 결과 보고 (0001 일치면 단계를 마친다) */
    static void reportFaceResult(PhotoActivity activity, String code) {
        // Only "0001" ends the step and leaves the screen. Any other code is just reported, and
        // the user stays here.
        if (code.equals("0001")) {
            activity.setPhotoResult(code);
        } else {
            activity.reportState(code);
        }
    }

    /** 등록 사진 비교 없는 얼굴 사진: 촬영 완료 */
    void showCaptureDoneDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setBodyText("사진 촬영이 완료되었습니다. 이 사진으로 시험 화면으로 이동합니다.");
        dialog.setPositiveButton("확인", new FacePhotoExitClickListener(this, dialog));
        // The negative button offers a retake through RecaptureListener instead of leaving the
        // screen.
        dialog.setNegativeButton("다시 촬영", new RecaptureListener(this, dialog));
        if (!isFinishing()) dialog.show();
    }

    /** 신분증 정보 확인 완료 */
    void showIdCheckDone() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setBodyText("신분증 확인이 완료되었습니다.");
        dialog.setPositiveButton("확인", new PhotoExitClickListener(this, dialog));
        if (!isFinishing()) dialog.show();
    }

    /** 입력 정보 확인 안내 */
    void createGuideDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setBodyText("이름(2자 이상), 생년월일(6자리), 여권은 만료일까지 입력해주세요.");
        dialog.setPositiveButton("확인", new DismissAndNotifyListener(this, dialog, new PhotoScrollHandler(this)));
        if (!isFinishing()) dialog.show();
    }

    /** 안내창을 띄우고 작업을 넘긴다 */
    void showLoading(Handler handler) {
        showProgress("잠시만 기다려주세요.");
        // sendEmptyMessage queues what 0 instead of running the handler inline, so the progress
        // dialog is shown before the handler's work starts.
        handler.sendEmptyMessage(0);
    }

    /** 신분증 정보 전송 */
    void sendIdCardInfo(String code, String name, String birth, String expire) {
        // Any progress dialog is closed before the info thread starts.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Sends the typed name, birth date and expiry together with the user number and ID type
        // code. PhotoErrorHandler receives the thread's outcome.
        new StudentIdThread(this, new PhotoErrorHandler(this), Session.identity.userSno, code, name, birth, expire).start();
    }

    /** 로그인 화면으로 이동 */
    static void navigateToLogin(PhotoActivity activity) {
        // Calls handleMessage directly with an obtained, empty message instead of sending it, so
        // the redirect runs synchronously on the calling thread.
        new SessionExpiredHandler(activity).handleMessage(Message.obtain());
    }
}
