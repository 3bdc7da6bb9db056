/*
 * Checks the conversation list and the one-to-one chat screen against messages seeded into
 * ChatStore: which screen a tapped row starts, and what text the panels show. chatWith seeds a
 * message from a peer, opens the list, taps that peer's row and returns the intent the tap
 * started, so a test opens the chat screen the way a user reaches it. clearChats runs after every
 * test so that sessions one test seeds never appear in the next test's list.
 */
package com.zenbetro.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.uikit.business.session.model.ChatStore;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.chat.activity.C2CChatActivity;
import com.zenbetro.module.chat.activity.ChatActivity;
import com.zenbetro.module.chat.fragment.ChatFragment;
import com.zenbetro.module.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conversation list (ChatActivity, the chat tab's header) and the one-to-one chat. */
public class ChatTest extends ShopTest {

    @After
    public void clearChats() {
        ChatStore.clear();
    }

    private static Intent chatWith(String peer) {
        // Seeding a message gives the list a row labelled with the peer's name, which the next
        // step taps.
        ChatStore.receive(peer, "你好");
        ChatActivity list = open(ChatActivity.class);
        click(find(list.getWindow().getDecorView(), TextView.class, peer));
        // The caller opens this intent; it carries the peer as CHAT_ID.
        return next(list);
    }

    @Test
    public void sessionListOpensTheTappedPeersChat() {
        ChatStore.receive("alice", "你好");
        ChatStore.receive("bob", "在吗");
        ChatActivity list = open(ChatActivity.class);
        SessionPanel panel = list.findViewById(R.id.session_SessionPanel);
        // On this screen the panel's own title bar must stay hidden.
        assertEquals(View.GONE, panel.mTitleBar.getVisibility());
        // A row's text joins the peer name and its last message with a newline.
        assertTrue(texts(panel).contains("alice\n你好"));

        click(find(panel, TextView.class, "bob"));
        Intent intent = next(list);
        assertEquals(C2CChatActivity.class.getName(), started(intent));
        // The peer name travels as CHAT_ID; with no CHAT_ID the chat screen only toasts, as
        // chatWithoutIdToastsUserMissing shows.
        assertEquals("bob", intent.getStringExtra("CHAT_ID"));
    }

    @Test
    public void groupSessionOnlyToasts() {
        ChatStore.receiveGroup("g1", "大家好");
        ChatActivity list = open(ChatActivity.class);
        // A group row's label has a prefix before the group id, so the search matches the full
        // label.
        click(find(list.findViewById(R.id.session_SessionPanel), TextView.class, "[群] g1"));
        assertEquals("群聊！", toast());
        // A group tap shows a toast and starts no screen, so next finds nothing.
        assertNull(next(list));
    }

    @Test
    public void chatShowsTheTappedPeersMessages() {
        C2CChatActivity chat = open(C2CChatActivity.class, chatWith("alice"));
        // The chat panel shows each message as the sender, a full-width colon, then the text.
        assertTrue(texts(chat.findViewById(R.id.chat_C2CChatPanel)).contains("alice：你好"));
    }

    @Test
    public void chatWithoutIdToastsUserMissing() {
        // A bare intent with no CHAT_ID extra.
        open(C2CChatActivity.class, new Intent());
        assertEquals("用户不存在！", toast());
    }

    @Test
    public void chatTabListsSessionsAndOpensChat() {
        ChatStore.receive("carol", "在吗");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.chat_RadioButton));
        // The tab's views live inside the fragment registered under ChatFragment.TAG, so they are
        // looked up in that fragment's view rather than in the activity.
        View tab = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG).getView();
        // The list is laid out first so that it has children for texts to read.
        View rv = layout(tab.findViewById(R.id.content_XRecyclerView));
        SessionPanel panel = tab.findViewById(R.id.session_SessionPanel);
        assertTrue(panel.isShown());
        // Once a session exists, the empty-list placeholder text must not show.
        assertFalse(texts(rv).contains("暂无消息"));

        click(find(panel, TextView.class, "carol"));
        Intent intent = next(main);
        assertEquals(C2CChatActivity.class.getName(), started(intent));
        assertEquals("carol", intent.getStringExtra("CHAT_ID"));
    }
}
