/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChatManager): not the vendor's code;
 * written from this app's calls (login, logout, loadAllConversations, getAllConversations). There
 * is no IM server here: accounts, conversations and messages live in this process's memory. The
 * first login of a user name registers it with that password; later logins must match it.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * One process-wide instance keeps accounts, per-user conversation tables and the current user
 * under its own lock. While nobody is logged in, getConversation gives null and sendMessage
 * reports an error, and loadAllConversations changes nothing. After a login as another user,
 * getAllConversations is empty until loadAllConversations, and it returns the live table, not a
 * copy. Callbacks run on the caller's thread after the lock is released.
 */
public class EMChatManager {

    public static final int ERROR_INVALID_USER = 101;
    public static final int ERROR_INVALID_PASSWORD = 102;
    public static final int ERROR_NOT_LOGGED_IN = 201;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> store = new HashMap<String, Hashtable<String, EMConversation>>();
    private Hashtable<String, EMConversation> loaded = new Hashtable<String, EMConversation>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        int error = 0;
        String message = null;
        synchronized (this) {
            if (userName == null || userName.trim().length() == 0) {
                error = ERROR_INVALID_USER;
                message = "user name is empty";
            } else if (password == null || password.length() == 0) {
                error = ERROR_INVALID_PASSWORD;
                message = "password is empty";
            } else {
                String known = accounts.get(userName);
                if (known == null) {
                    accounts.put(userName, password);
                } else if (!known.equals(password)) {
                    error = ERROR_INVALID_PASSWORD;
                    message = "wrong password";
                }
            }
            if (error == 0) {
                if (!userName.equals(currentUser)) {
                    loaded = new Hashtable<String, EMConversation>();
                }
                currentUser = userName;
            }
        }
        if (callBack == null) {
            return;
        }
        if (error == 0) {
            callBack.onSuccess();
        } else {
            callBack.onError(error, message);
        }
    }

    public synchronized void logout() {
        currentUser = null;
        loaded = new Hashtable<String, EMConversation>();
        EMGroupManager.getInstance().clearLoaded();
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void loadAllConversations() {
        if (currentUser != null) {
            loaded = userConversations(currentUser);
        }
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return loaded;
    }

    /** The conversation of the logged-in user with a peer, created when first asked for. */
    public synchronized EMConversation getConversation(String userName) {
        if (currentUser == null) {
            return null;
        }
        Hashtable<String, EMConversation> all = userConversations(currentUser);
        EMConversation c = all.get(userName);
        if (c == null) {
            c = new EMConversation(userName);
            all.put(userName, c);
        }
        return c;
    }

    /** Stores a message with both parties: read for its sender, unread for its receiver. */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        boolean ok;
        synchronized (this) {
            ok = currentUser != null && currentUser.equals(message.getFrom()) && message.getTo() != null;
            if (ok) {
                message.setUnread(false);
                conversationOf(message.getFrom(), message.getTo()).addMessage(message);
                EMMessage theirs = new EMMessage(message.getFrom(), message.getTo(), message.getText());
                theirs.setUnread(true);
                conversationOf(message.getTo(), message.getFrom()).addMessage(theirs);
            }
        }
        if (callBack != null) {
            if (ok) {
                callBack.onSuccess();
            } else {
                callBack.onError(ERROR_NOT_LOGGED_IN, "not logged in as the sender");
            }
        }
    }

    private Hashtable<String, EMConversation> userConversations(String user) {
        Hashtable<String, EMConversation> all = store.get(user);
        if (all == null) {
            all = new Hashtable<String, EMConversation>();
            store.put(user, all);
        }
        return all;
    }

    private EMConversation conversationOf(String owner, String peer) {
        Hashtable<String, EMConversation> all = userConversations(owner);
        EMConversation c = all.get(peer);
        if (c == null) {
            c = new EMConversation(peer);
            all.put(peer, c);
        }
        return c;
    }
}
