/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMMessage): not the vendor's code; a text
 * message of the in-memory IM stand-in, as kept in an EMConversation.
 */
package com.easemob.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private boolean unread;

    public EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
