/*
 * Stand-in for the Tencent IM UI kit's SessionInfo (IM is not rebuilt): one conversation of the
 * in-memory ChatStore — its peer, whether it is a group, and its last message.
 */
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {

    private final String peer;
    private final boolean group;
    private String lastMessage = "";

    SessionInfo(String peer, boolean group) {
        this.peer = peer;
        this.group = group;
    }

    public boolean isGroup() {
        return group;
    }

    public String getPeer() {
        return peer;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
