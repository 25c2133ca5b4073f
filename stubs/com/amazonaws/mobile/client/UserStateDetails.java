package com.amazonaws.mobile.client;

/**
 * Stand-in for AWSMobileClient's UserStateDetails (shrunk): b() is the user state.
 */
public class UserStateDetails {
    final String state;

    UserStateDetails(String state) {
        this.state = state;
    }

    public String b() {
        return state;
    }
}
