/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMGroupManager): not the vendor's code;
 * written from this app's calls (getInstance().loadAllGroups()). The groups each user has joined,
 * kept in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, List<String>> groups = new HashMap<String, List<String>>();
    private List<String> loaded = new ArrayList<String>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
        String user = EMChatManager.getInstance().getCurrentUser();
        synchronized (this) {
            loaded = user != null ? userGroups(user) : new ArrayList<String>();
        }
    }

    synchronized void clearLoaded() {
        loaded = new ArrayList<String>();
    }

    private List<String> userGroups(String user) {
        List<String> list = groups.get(user);
        if (list == null) {
            list = new ArrayList<String>();
            groups.put(user, list);
        }
        return list;
    }
}
