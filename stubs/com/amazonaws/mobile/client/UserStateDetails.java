package com.amazonaws.mobile.client;

/**
 * Stand-in for AWSMobileClient's UserStateDetails: getUserState() is the user state.
 */
public class UserStateDetails {
    final String state;

    UserStateDetails(String state) {
        this.state = state;
    }

    /**
     * A String here; the library's getUserState returns a UserState enum.
     */
    public String getUserState() {
        return state;
    }
}
