/*
 * Part of the stand-in for the Tencent IM UI kit (IM is not rebuilt): every conversation and
 * message, kept in memory for the whole process and shared by SessionPanel and C2CChatPanel.
 * receive()/receiveGroup() put a peer's message in (a test plays the other side); a conversation
 * exists once it has a message. clear() empties it.
 */
package com.tencent.qcloud.uikit.business.session.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatStore {

    /** 会话或消息有变化 */
    public interface Listener {
        void onChanged();
    }

    /* 按最后一条消息的先后排列，最新的在最后 */
    private static final LinkedHashMap<String, SessionInfo> sessions = new LinkedHashMap<>();
    private static final Map<String, List<String>> messages = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();

    private ChatStore() {
    }

    /** 收到单聊对方 peer 的一条消息 */
    public static void receive(String peer, String text) {
        add(peer, false, text);
    }

    /** 收到群 groupId 的一条消息 */
    public static void receiveGroup(String groupId, String text) {
        add(groupId, true, text);
    }

    /** 所有会话，最新的在前 */
    public static synchronized List<SessionInfo> getSessions() {
        List<SessionInfo> list = new ArrayList<>(sessions.values());
        Collections.reverse(list);
        return list;
    }

    /** 与单聊对方 peer 的消息，旧的在前 */
    public static synchronized List<String> getMessages(String peer) {
        List<String> list = messages.get(key(peer, false));
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public static void clear() {
        synchronized (ChatStore.class) {
            sessions.clear();
            messages.clear();
        }
        notifyChanged();
    }

    public static synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private static void add(String peer, boolean group, String text) {
        synchronized (ChatStore.class) {
            String key = key(peer, group);
            SessionInfo info = sessions.remove(key);
            if (info == null) {
                info = new SessionInfo(peer, group);
            }
            info.setLastMessage(text);
            sessions.put(key, info);
            List<String> list = messages.get(key);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(key, list);
            }
            list.add(text);
        }
        notifyChanged();
    }

    private static String key(String peer, boolean group) {
        return (group ? "group:" : "c2c:") + peer;
    }

    /* 在主线程通知界面 */
    private static void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged();
                }
            });
            return;
        }
        List<Listener> copy;
        synchronized (ChatStore.class) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onChanged();
        }
    }
}
