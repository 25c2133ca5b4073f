/*
 * Polling helpers for Robolectric tests in which real threads do network work. until is the core
 * loop, and dialog and started build on it to wait for a showing CustomDialog or a started
 * activity. network switches the port property read for ExamServers so that connections fail, then
 * restores it.
 */
package com.milenix.rts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.milenix.rts.customview.CustomDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper while real background threads talk to the stand-in servers. */
public final class Await {
    private Await() {}

    /** Idles the main looper (advancing its clock 50 ms a round) until the condition holds, 15 s at most. */
    public static void until(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, separate from the looper clock, which moves 50 ms per
        // round.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Tested after idling, so results that background threads posted to the main looper
            // have been handled; one last test runs before the deadline check.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            try {
                // The real 20 ms sleep leaves background threads time between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest CustomDialog once it is showing. */
    public static CustomDialog dialog() {
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /**
     * Port saved by network(false); network(true) without a prior network(false) passes null to
     * setProperty, which throws NullPointerException.
     */
    private static String port;

    /** Takes the stand-in servers off the network (connections are refused) or puts them back. */
    public static void network(boolean up) {
        if (!up) {
            // Calling network(false) twice in a row would save "1" and lose the real port.
            port = System.getProperty("exam.servers.port");
            System.setProperty("exam.servers.port", "1");
        } else {
            System.setProperty("exam.servers.port", port);
        }
    }

    /** The next activity the app starts (taken off the list). */
    public static Intent started() {
        // peek waits without consuming, then get removes that same intent, so each call returns
        // the earliest start not yet taken.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
