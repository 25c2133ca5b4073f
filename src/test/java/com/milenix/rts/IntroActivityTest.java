/*
 * Robolectric tests that drive IntroActivity through its start-up branches. Each test either goes
 * straight to login, shows a server notice whose buttons run named actions, shows an update dialog
 * when the store holds a newer version, or follows a ybmrts deep link that signs in and opens
 * BranchActivity. Every test starts from setUp, which brings up the exam servers, resets them and
 * grants camera and microphone so the intro does not hand over to PermissionActivity. Each
 * scenario builds a fresh activity with start and reads the outcome from Await.started or
 * Await.dialog.
 */
package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        // reset follows start so that each test sees the servers' default state: no notice and no
        // newer store version.
        ExamServers.start();
        ExamServers.reset();
        // Without both grants the intro starts PermissionActivity and finishes, as
        // PermissionActivityTest checks, and none of the branches below would be reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * setup() runs the create, start and resume steps, so the intro's start-up checks have begun
     * by the time the activity is returned; a null intent stands for a plain launch.
     */
    private IntroActivity start(Intent intent) {
        return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    @Test
    public void withoutNoticeAndNoNewerStoreVersionGoesToLogin() {
        // The first launch relies only on the defaults left by reset.
        start(null);
        assertEquals(LoginActivity.class.getName(), Await.started().getComponent().getClassName());
        // A lower minor version is older, whatever its patch number.
        ExamServers.setStoreVersion("1.0.20");
        start(null);
        assertEquals(LoginActivity.class.getName(), Await.started().getComponent().getClassName());
    }

    @Test
    public void noticeNextActionRunsVersionCheckThenLogin() {
        // The message is what the dialog shows at 56; the fourth and fifth arguments are the
        // actions bound to the OK and cancel buttons, as the store/finish case below shows.
        ExamServers.setNotice("시스템 점검 안내", "계속", "닫기", "next", "finish");
        start(null);
        CustomDialog notice = Await.dialog();
        assertEquals("시스템 점검 안내", Await.text(notice));
        // The "next" action still passes through the store-version check before login is reached.
        notice.findViewById(R.id.dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), Await.started().getComponent().getClassName());
    }

    @Test
    public void noticeStoreActionOpensStoreAndNegativeFinishes() {
        ExamServers.setNotice("새 버전이 있습니다.", "업데이트", "종료", "store", "finish");
        IntroActivity intro = start(null);
        Await.dialog().findViewById(R.id.dialog_ok).performClick();
        // The store action opens the market page for the app's own package and, unlike the update
        // dialog, leaves the intro running.
        assertEquals("market://details?id=com.milenix.rts", Await.started().getDataString());
        assertFalse(intro.isFinishing());

        IntroActivity second = start(null);
        // The wait is on the second activity's own noticeDialog, so cancel is pressed on its
        // dialog and not on the one left from the first launch.
        Await.until(() -> second.noticeDialog != null && second.noticeDialog.isShowing());
        second.noticeDialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void newerStoreVersionShowsUpdateDialogThatOpensStore() {
        // A higher minor version counts as newer, the counterpart of the lower-minor case at 46.
        ExamServers.setStoreVersion("1.1.14");
        IntroActivity intro = start(null);
        CustomDialog update = Await.dialog();
        assertEquals(intro.getString(R.string.update_msg), Await.text(update));
        update.findViewById(R.id.dialog_ok).performClick();
        assertEquals("market://details?id=com.milenix.rts", Await.started().getDataString());
        // Unlike the notice's store action, the update dialog finishes the intro after opening the
        // store.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void ybmrtsLinkLogsInAndOpensBranch() {
        // kname is the URL-encoded examinee name; the session must end up holding the user serial
        // and ready status the servers give for exam 1002.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("ybmrts://open?mtype=S&applyexamid=1002&kname=%EA%B9%80%EC%98%81%ED%9D%AC")));
        assertEquals(BranchActivity.class.getName(), Await.started().getComponent().getClassName());
        assertEquals("5002", Session.identity.userSno);
        assertEquals("0002", Session.identity.readyStatus);
    }

    @Test
    public void linkSignInFailuresRetryThenShowTheSignInError() {
        // An uninitialised client refuses every sign-in.
        ReflectionHelpers.setField(AWSMobileClient.getInstance(), "context", null);
        IntroActivity intro = start(new Intent(Intent.ACTION_VIEW, Uri.parse("ybmrts://open?mtype=S&applyexamid=1001&kname=%ED%99%8D%EA%B8%B8%EB%8F%99")));
        // startsWith allows detail after the resource text; the intro stays open behind the error
        // dialog.
        assertTrue(Await.text(Await.dialog()).startsWith(intro.getString(R.string.aws_loginerror)));
        assertFalse(intro.isFinishing());
    }
}
