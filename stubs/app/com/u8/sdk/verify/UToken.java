package com.u8.sdk.verify;

/**
 * Stand-in for the U8 SDK's login token (not served by any registry). The U8 server is not
 * rebuilt: the token holds the uid and token that the plug-in reported.
 */
public class UToken {
    private final String userID;
    private final String token;

    public UToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UToken{userID=" + userID + ", token=" + token + "}";
    }
}
