/*
 * Checks the Messages tab's system list and its chat login against the replacement server. Each
 * test builds the main screen, opens the tab and reads the list rows through their title views.
 * The controller is kept in c so the @After can destroy it. titles reads only the rows currently
 * laid out, so it reflects what is on screen rather than what the adapter holds.
 */
package com.evleto.mvp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.web.WebActivity;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// The Messages tab's system list against the server's messages.
public class SystemMessageTest extends AppTest {
    private ActivityController<MainActivityNew> c;

    // The main screen is destroyed so that its message listener leaves the chat service.
    @After
    public void destroy() {
        if (c != null) c.destroy();
    }

    private static List<String> titles(ListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) l.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        return l;
    }

    @Test
    public void systemListShowsNewestFirstOpensLinksAndKeepsDeletedOnesHidden() {
        login("13977770010");
        c = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = c.get();
        main.findViewById(com.namezhu.R.id.layout_message).performClick();
        idle();
        ListView list = main.findViewById(R.id.message_list);
        // Rows are expected newest first, and the first row's time shows as a plain date.
        assertEquals("[新功能, 安全提示, 欢迎使用]", titles(list).toString());
        assertEquals("2019-06-01", ((TextView) list.getChildAt(0).findViewById(R.id.item_time)).getText().toString());

        // Clicking the second row must start WebActivity with that notice's link resolved against
        // the stub server's base URL.
        list.getChildAt(1).findViewById(R.id.item_holder).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "notice-safety.html", web.getStringExtra("link"));

        list.getChildAt(2).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        // Pausing and then resuming makes the tab load its list again, so the check shows that the
        // deletion holds after a reload and not only on the removed row.
        c.pause().resume();
        idle();
        assertEquals("[新功能, 安全提示]", titles(list).toString());
    }

    @Test
    public void loggedOutMessagesTabOpensAndItsChatLoginLoadsTheChatList() {
        // Seeds a conversation: logs into the chat service directly, sends one message to the peer
        // and logs out, so the peer has a message waiting without any server login.
        EMClient.getInstance().login("13977770012", RequestUtil.INSTANCE.getEaseMobPasswor("13977770012"), NO_CALLBACK);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("周末看房吗", "13800000003"));
        EMClient.getInstance().logout(true, NO_CALLBACK);

        c = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = c.get();
        main.findViewById(com.namezhu.R.id.layout_message).performClick();
        idle();
        assertEquals("[新功能, 安全提示, 欢迎使用]", titles(main.findViewById(R.id.message_list)).toString());

        // While logged out, the chat tab opens the login dialog; logging in as the peer through it
        // must load the chat list with the seeded message.
        main.findViewById(R.id.layout_chat).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        logInThrough(d, "13800000003");
        ListView chats = main.findViewById(R.id.message_container).findViewById(R.id.list);
        assertTrue(ChatTest.shown(chats.getChildAt(0)).contains("周末看房吗"));
    }

    // With the network down, the Messages tab and its chat login (code, then login) only show their errors.
    @Test
    public void withTheNetworkDownTheMessagesTabAndItsChatLoginCrashNothing() {
        // Registered before the server stops, so every Rx error that no subscriber handles gets
        // collected.
        List<Throwable> errors = rxErrors();
        StubServer.stop();
        c = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = c.get();
        main.findViewById(com.namezhu.R.id.layout_message).performClick();
        idle();
        main.findViewById(R.id.layout_chat).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        logInThrough(d, "13800000003");
        // An empty list means every network failure was handled by a subscriber; on failure the
        // message shows what leaked.
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
