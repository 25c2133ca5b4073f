package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.client.results.SignInResult;

import java.util.Map;

/**
 * Stand-in for AWSMobileClient (aws-android-sdk-mobile-client): a plain sign-in, since the sign-in
 * service is not rebuilt here. Sign-in succeeds once the client is initialized, and reports an
 * error before. It gives the S3 client fixed stand-in credentials.
 */
public class AWSMobileClient implements AWSCredentialsProvider {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    Context context;
    String username;

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        this.context = context.getApplicationContext();
        callback.onResult(new UserStateDetails(username == null ? "SIGNED_OUT" : "SIGNED_IN"));
    }

    /**
     * Any username and password succeed; the real client checks them with its sign-in service.
     */
    public void signIn(String username, String password, Map<String, String> validationData, Callback<SignInResult> callback) {
        if (context == null) {
            callback.onError(new Exception("AWSMobileClient is not initialized"));
            return;
        }
        this.username = username;
        callback.onResult(new SignInResult());
    }

    /** 로그아웃 */
    public void signOut() {
        username = null;
    }

    @Override
    public AWSCredentials getCredentials() {
        // Fixed keys on every call, where the real client gives temporary ones.
        return new BasicAWSCredentials("STANDINACCESSKEY", "stand-in-secret-key");
    }

    @Override
    public void refresh() {
    }
}
