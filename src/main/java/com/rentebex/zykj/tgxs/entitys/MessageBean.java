/*
 * Mutable chat message bean with a getter and setter for every field and no checks, so values are
 * whatever the caller sets. All fields are primitives or Strings, so Java serialization needs
 * nothing beyond the Serializable marker.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.io.Serializable;

/**
 * One group chat message; msg_type 1 is a red bag, 2 a text.
 */
public class MessageBean implements Serializable {

    private String user_name;
    private String user_avatar;
    /**
     * Held next to the String avatar; the bean keeps both and never chooses between them.
     */
    private int user_avatar_id;
    private long time;
    private int msg_type;
    private String msg;
    /**
     * The three flags start false, so a message built without setters counts as not own, not taken
     * and not marked atYour.
     */
    private boolean own;
    private boolean get;  //红包已领取
    private boolean atYour;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getUser_avatar_id() {
        return user_avatar_id;
    }

    public void setUser_avatar_id(int user_avatar_id) {
        this.user_avatar_id = user_avatar_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public boolean isAtYour() {
        return atYour;
    }

    public void setAtYour(boolean atYour) {
        this.atYour = atYour;
    }
}
