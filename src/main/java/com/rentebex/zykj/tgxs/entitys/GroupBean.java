/*
 * Holds one group's type, name, avatar id and message list, with a getter and setter for each,
 * plus two reads derived from the list. Because it is Serializable it can travel whole in an
 * Intent or Bundle, provided MessageBean is serializable as well.
 */
package com.rentebex.zykj.tgxs.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * One red-bag group; type 1 world, 2 city, 3 family.
 */
public class GroupBean implements Serializable {

    private int type;
    private String name;
    private int avatar_id;
    private List<MessageBean> msgList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public List<MessageBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageBean> msgList) {
        this.msgList = msgList;
    }

    /**
     * A null or empty list gives null, so callers must check before reading the last message.
     */
    public MessageBean getLastMsg() {
        return msgList == null || msgList.isEmpty() ? null : msgList.get(msgList.size() - 1);
    }

    /**
     * 未读数：未领取的红包消息
     */
    public int getUnreadMsgCount() {
        // Only messages with msg_type 1 that isGet() reports false are counted, and a null list
        // counts 0. For example, types [1, 1, 2] with the first one taken gives 1.
        int count = 0;
        if (msgList != null) {
            for (MessageBean bean : msgList) {
                if (bean.getMsg_type() == 1 && !bean.isGet()) {
                    count++;
                }
            }
        }
        return count;
    }
}
