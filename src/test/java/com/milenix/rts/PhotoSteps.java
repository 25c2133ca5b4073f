/*
 * Builds the photo step's surroundings in Robolectric and drives PhotoActivity through it by hand.
 * A session comes from a reset ExamServers plus a real LoginThread run; open then fakes the active
 * network, the permissions and a front and back camera before starting the activity; startCamera
 * and capture call the activity's preview and capture callbacks directly and push a frame into its
 * ImageReader. The static shot is the state they share: capture stores a generated JPEG there, and
 * the CameraImage shadow hands it out as the image's only plane. Results are read by polling, with
 * waitFor sleeping and draining the main looper until a condition holds.
 */
package com.milenix.rts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.widget.TextView;

import app.util.CipherUtil;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.model.Session;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ExamServers;

/** The photo step's surroundings in a test: the login, the network, the camera device and its shots. */
final class PhotoSteps {
    /** The JPEG the camera puts in the reader for the next shot. */
    static byte[] shot;

    /** The camera's JPEG buffer: the one plane of the image the ImageReader hands on. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class CameraImage extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // A single plane, as a JPEG image has; both strides are 0 because the bytes are a
            // compressed stream, not rows of pixels.
            return new Image.Plane[] {new Image.Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                // Wraps shot afresh on each call, so every read starts at position 0 and sees the
                // JPEG of the latest capture; if capture has not set shot yet,
                // ByteBuffer.wrap(null) throws NullPointerException.
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(shot); }
            }};
        }
    }

    /** A fresh app's empty session (initServices) and the stand-in server back at its examinee file. */
    static void newSession() {
        ExamServers.start();
        ExamServers.reset();
        // A throwaway BaseActivity is built only to run initServices, which fills the static
        // Session that login and the photo step then read.
        Robolectric.buildActivity(BaseActivity.class).get().initServices();
        // The counter is static and outlives each test, so it is zeroed here; otherwise
        // comparisons counted in an earlier test would carry into this one.
        Session.faceCompareCount = 0;
    }

    /** Session as the login screen and LoginThread fill it. */
    static void login(String applyExamId, String name) throws Exception {
        newSession();
        Application app = RuntimeEnvironment.getApplication();
        // Fills examParams as the login screen would, so LoginThread and the later steps find type
        // "S" and the exam id already in Session.
        Session.examParams.mType = "S";
        Session.examParams.applyExamId = applyExamId;
        // The name is encrypted with the app's context, and the same encodedName goes to
        // LoginThread below, so Session and the request agree.
        Session.examParams.encodedName = CipherUtil.encrypt(app, name);
        // Starts at -1 so only a real message with what 0 ends the wait; an array, because the
        // anonymous handler cannot assign a local variable.
        final int[] what = {-1};
        // LoginThread runs on its own thread, but the handler is bound to the main looper, so its
        // message is only delivered when waitFor drains that looper.
        new LoginThread(app, applyExamId, "S", Session.examParams.encodedName, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }).start();
        // Any code other than 0 leaves the condition false, and waitFor fails the test after its
        // rounds run out.
        waitFor(() -> what[0] == 0);
    }

    /** Opens the photo step on the given network with both cameras present and permissions granted. */
    static PhotoActivity open(int networkType, String type, boolean onlyCapture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the activity is built, so whatever it checks while starting already sees a
        // connected network of the given type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        // Both permissions are granted up front, so the step never stops at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Counts from the cameras already registered, so a second open in one test adds nothing;
        // with none registered, id "0" gets the front lens and id "1" the back, and with one
        // present only id "1" (back) is added.
        for (int facing = manager.getCameraIdList().length; facing < 2; facing++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing == 0 ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK);
            shadowOf(manager).addCamera(Integer.toString(facing), characteristics);
        }
        Intent intent = new Intent(app, PhotoActivity.class).putExtra("type", type).putExtra("onlyCapture", onlyCapture);
        // setup runs the activity through create, start and resume, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /** The preview surface becomes available; the step opens the camera a second later. */
    static PhotoActivity startCamera(PhotoActivity activity) {
        // A surface texture on texture name 0, only so that the listener below has a real object
        // to receive.
        SurfaceTexture texture = new SurfaceTexture(0);
        activity.previewTexture.setSurfaceTexture(texture);
        // Called directly with a 320x320 size, since nothing in Robolectric makes the surface
        // available by itself.
        activity.previewTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 320);
        // Moves the main looper clock one second ahead, running tasks posted with a delay up to
        // then, which is how the delayed camera open takes place.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** Taps the shutter; the device completes the capture and writes the JPEG into the reader. */
    static void capture(PhotoActivity activity) {
        activity.takePhotoButton.performClick();
        // Completes the capture with the activity's own session, a request rebuilt from its still
        // builder and a null TotalCaptureResult.
        activity.captureCallback.onCaptureCompleted(activity.captureSession, activity.stillRequestBuilder.build(), null);
        // shot has to be set before the frame below is posted, because posting it is what leads
        // the activity to read the image through CameraImage.
        shot = jpeg();
        Surface surface = activity.imageReader.getSurface();
        // Locking and posting an empty canvas pushes one frame into the reader's surface, which is
        // what makes the reader report an image.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        // Delivers the image-available callback and anything it posts on the main looper before
        // the test goes on.
        idle();
    }

    /** A 400x300 landscape frame, red on the left half and blue on the right. */
    static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole frame is filled blue first; the clip to columns 0 to 199 then limits the red
        // fill to the left half, leaving columns 200 to 399 blue.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded at quality 90; the bytes become the next shot.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static void idle() {
        // Runs every task queued on the main looper up to the current clock, without moving time
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Checks the condition before each round, then sleeps 20 ms and drains the looper; 500
        // rounds give about 10 seconds before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
        // The condition is evaluated once more, so one met during the last round still passes, and
        // one never met fails here.
        assertTrue(done.getAsBoolean());
    }

    /** The showing dialog whose message holds text, waiting for it to appear. */
    static Dialog dialog(String text) {
        // One-element array, so the lambda can hand the match out.
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs stay in the shown list after dismissal, so only those still showing are
                // read, and only if they have a dialog_message view.
                TextView message = d.isShowing() ? d.findViewById(R.id.dialog_message) : null;
                if (message != null && message.getText().toString().contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        // The first matching dialog in shown order; waitFor has already failed the test if none
        // appeared.
        return found[0];
    }

    /** Taps a button of the dialog that shows text (R.id.dialog_ok or R.id.dialog_cancel). */
    static void press(String text, int button) {
        dialog(text).findViewById(button).performClick();
        // Runs whatever the click posted to the main looper, so the test sees its effects at once.
        idle();
    }

    /** The flag the step last reported to mobile_state.asp, once it has arrived. */
    static void reported(String applyExamId, String flag) {
        // getMobileState is null until the step has reported for this exam id; the wait ends only
        // when the reported flag equals the expected one.
        waitFor(() -> ExamServers.getMobileState(applyExamId) != null && flag.equals(ExamServers.getMobileState(applyExamId).get("flag")));
    }

    /** The exam page the step returned to, with cam "Y". */
    static boolean backToExamPage(PhotoActivity activity) {
        // Takes the next started intent; it is only read once the activity is finishing, because
        // of the short-circuit in the line below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // "Y".equals keeps a missing cam extra as false rather than an exception.
        return activity.isFinishing() && next.getComponent().getClassName().equals(WebViewActivity.class.getName()) && "Y".equals(next.getStringExtra("cam"));
    }
}
