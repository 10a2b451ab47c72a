/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChat): not the vendor's code; written
 * from this app's calls (getInstance().isLoggedIn()). Part of an in-memory IM stand-in.
 */
package com.easemob.chat;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
