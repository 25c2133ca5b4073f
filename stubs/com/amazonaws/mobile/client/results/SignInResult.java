package com.amazonaws.mobile.client.results;

/**
 * Stand-in for AWSMobileClient's SignInResult: a completed sign-in.
 */
public class SignInResult {
}
