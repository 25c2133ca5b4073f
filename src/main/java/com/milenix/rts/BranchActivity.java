/*
 * Sends the user to a screen chosen by Session.identity.readyStatus and runs background monitors
 * while this activity lives. onCreate first stops any monitor threads and receivers still running,
 * then starts the chosen screen. It then registers a receiver for the "com.milenix.rts.duplicate"
 * action and starts the DuplicateCheckThread and DuplicateLoginMonitor singletons. When
 * readyStatus is not "1", it also registers a "com.milenix.rts.readystatus" receiver and starts
 * ReadyStatusThread. onDestroy undoes all of this through releaseResources and
 * stopReadyStatusThread.
 */
package com.milenix.rts;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.milenix.rts.application.YbmRtcApplication;
import com.milenix.rts.duplicate.DuplicateCheckThread;
import com.milenix.rts.duplicate.DuplicateLoginMonitor;
import com.milenix.rts.duplicate.ReadyStatusThread;
import com.milenix.rts.monitor.FinishAlertReceiver;
import com.milenix.rts.monitor.StatusCheckReceiver;
import com.milenix.rts.model.Session;

/**
 * 사용자 타입 별 분기
 */
public class BranchActivity extends Activity {

    /**
     * Registered in onCreate and unregistered in releaseResources; it stays null until the first
     * registration, which the null check there relies on.
     */
    FinishAlertReceiver duplicateReceiver;
    /**
     * Set only when readyStatus is not "1", so it can stay null; every unregister call is guarded
     * by a null check.
     */
    StatusCheckReceiver readyReceiver;

    /**
     * 준비완료 상태 체크 쓰레드 종료
     */
    public static void stopReadyStatusThread() {

        // The singleton is looked up by application context. It is interrupted and told to stop
        // polling only while alive, so a thread that never started or has already ended is left
        // alone.
        if (ReadyStatusThread.getInstance(YbmRtcApplication.getAppContext()).isAlive()) {
            ReadyStatusThread.getInstance(YbmRtcApplication.getAppContext()).interrupt();
            ReadyStatusThread.stopPolling();
        }
    }

    /**
     * Works like stopReadyStatusThread, applied to the DuplicateLoginMonitor singleton and its
     * stopMonitor call.
     */
    public static void stopDuplicateLoginMonitor() {
        if (DuplicateLoginMonitor.getInstance(YbmRtcApplication.getAppContext()).isAlive()) {
            DuplicateLoginMonitor.getInstance(YbmRtcApplication.getAppContext()).interrupt();
            DuplicateLoginMonitor.stopMonitor();
        }
    }

    /**
     * Covers the duplicate-login receiver and both duplicate-login threads only; callers handle
     * the ready-status receiver and thread separately.
     */
    public void releaseResources() {

        if (duplicateReceiver != null) {
            unregisterReceiver(duplicateReceiver);
        }

        if(DuplicateCheckThread.getInstance(YbmRtcApplication.getAppContext()).isAlive()) {
            DuplicateCheckThread.getInstance(YbmRtcApplication.getAppContext()).interrupt();
            DuplicateCheckThread.stopChecking();
        }

        stopDuplicateLoginMonitor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 쓰레드 종료
        releaseResources();

        // 리시버 종료
        if(readyReceiver != null) {
            unregisterReceiver(readyReceiver);
        }
        stopReadyStatusThread();

        Intent intent;

        // A null readyStatus throws here. Codes 0001 and 0004 open WebViewActivity, 0002 opens
        // PhotoActivity with type "s", and 0003 opens it with type "i".
        switch (Session.identity.readyStatus) {
            case "0001":
            case "0004":
                intent = new Intent(this, WebViewActivity.class);
                this.startActivity(intent);
                break;
            case "0002":
                intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("type", "s");
                this.startActivity(intent);
                break;
            case "0003":
                intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("type", "i");
                this.startActivity(intent);
                break;
            default:

                // Any other status starts no screen, but the receivers and monitors below are
                // still set up.
                break;
        }

        // 중복로그인 알림 리시버 등록
        duplicateReceiver = new FinishAlertReceiver();
        // The filter matches only this custom action, so FinishAlertReceiver sees no other
        // broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.milenix.rts.duplicate");
        registerReceiver(duplicateReceiver, filter);

        // 중복로그인 Session Check Monitor 실행
        DuplicateCheckThread.getInstance(YbmRtcApplication.getAppContext()).start();
        DuplicateLoginMonitor.getInstance(YbmRtcApplication.getAppContext()).start();

        // 준비상태가 "1"이 아닐 때만 상태 체크 리시버 등록
        if(!Session.identity.readyStatus.equals("1")) {
            readyReceiver = new StatusCheckReceiver();
            IntentFilter readyFilter = new IntentFilter();
            readyFilter.addAction("com.milenix.rts.readystatus");
            registerReceiver(readyReceiver, readyFilter);

            // 상태 체크 쓰레드 실행
            ReadyStatusThread.getInstance(YbmRtcApplication.getAppContext()).start();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The base class is destroyed first, then the same cleanup that onCreate runs before its
        // setup.
        super.onDestroy();

        // 쓰레드 종료
        releaseResources();
        // 브로드캐스트 리시버 종료
        if(readyReceiver != null) {
            unregisterReceiver(readyReceiver);
        }
        stopReadyStatusThread();
    }
}
