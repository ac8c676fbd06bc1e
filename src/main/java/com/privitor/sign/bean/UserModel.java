package com.privitor.sign.bean;

/**
 * The logged-in user as the server returns it.
 */
public class UserModel {
    private String user_id;
    private String avatar;
    private String nickname;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
