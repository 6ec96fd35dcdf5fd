package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt): the player's role.
 */
public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
}
