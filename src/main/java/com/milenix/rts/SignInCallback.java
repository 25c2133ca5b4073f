/*
 * Sign-in callback for AWSMobileClient. Success sends what 1 to the success handler; an error is
 * logged, stored, the client signed out, and what 0 sent. A null handler means that outcome sends
 * nothing.
 */
package com.milenix.rts;

import android.os.Handler;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;

class SignInCallback implements Callback<SignInResult> {
    final BaseActivity activity;
    final Handler successHandler;
    final AWSMobileClient client;
    final Handler failureHandler;

    SignInCallback(BaseActivity _activity, Handler _successHandler, AWSMobileClient _client, Handler _failureHandler) {
        activity = _activity;
        successHandler = _successHandler;
        client = _client;
        failureHandler = _failureHandler;
    }

    /**
     * Any SignInResult counts as success; its sign-in state is not inspected, so even a result
     * asking for a further challenge sends what 1.
     */
    @Override
    public void onResult(SignInResult result) {
        if (successHandler != null) {
            successHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();

        // The exception is stored on the activity before client.signOut() and before what 0 is sent.
        activity.loginError = e;
        client.signOut();

        if (failureHandler != null) {
            failureHandler.sendEmptyMessage(0);
        }
    }
}
