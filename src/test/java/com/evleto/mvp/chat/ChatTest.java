/*
 * Drives two-user chat scenarios end to end. Each test logs a phone in through the shared server
 * login, builds main or chat screens with Robolectric, and clicks through their views. It then
 * checks the screens, the chat service's stored conversations and what the replacement server
 * holds. Helpers follow one pattern: act, run the main looper with idle(), then read state. Main
 * screens built by main() are recorded so chatLogout can destroy them. chatLogout also runs
 * mid-test to switch users, so it has to skip controllers it already destroyed. await covers
 * replies that arrive off the main thread.
 */
package com.evleto.mvp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.model.BlackInfo;
import com.evleto.mvp.model.LoginInfo;
import com.evleto.mvp.ui.chat.ChatActivity;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.roommate_new.RoommateNewFragment;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Chat between two users through the in-process chat service: send, unread in the chat list, recall, report, blacklist, notification.
public class ChatTest extends AppTest {

    /**
     * Every main screen this test built; only main() adds to it, and nothing clears it during a
     * test.
     */
    private final List<ActivityController<MainActivityNew>> mains = new ArrayList<>();

    // Main screens are destroyed so that their message listeners leave the chat service.
    @After
    public void chatLogout() {
        // The isDestroyed guard matters because chatLogout can run twice in one test, mid-test to
        // switch users and again as @After, and a controller destroyed the first time stays in the
        // list.
        for (ActivityController<MainActivityNew> c : mains) if (!c.get().isDestroyed()) c.destroy();
        EMClient.getInstance().logout(true, NO_CALLBACK);
    }

    /**
     * Logs the phone in on the server, then into the chat service as the returned easemob id with
     * the password RequestUtil derives from that id. The logout first drops whatever chat user is
     * current, so the login starts from a clean client.
     */
    private static String chatLogin(String phone) {
        String id = login(phone).getEasemob_id();
        EMClient.getInstance().logout(true, NO_CALLBACK);
        EMClient.getInstance().login(id, RequestUtil.INSTANCE.getEaseMobPasswor(id), NO_CALLBACK);
        return id;
    }

    // Volley answers on its own threads: run the main looper until the condition holds.
    static void await(BooleanSupplier done) {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, and runs the main looper
        // each time so posted replies get delivered; it stops early once the condition holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of falling through
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Joins the text of every shown TextView under v depth first, each followed by '|', so
     * assertions can match neighbouring texts such as a nickname directly followed by its message;
     * children of a hidden view are not shown either, so they add nothing.
     */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        if (v.isShown() && v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Consumes the intent the screen last started, checks that it targets ChatActivity, and builds
     * the chat with that same intent so it gets the extras the app put there.
     */
    private static ChatActivity open(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        idle();
        return chat;
    }

    /**
     * Opens a chat directly with only the peer id extra, without going through the screens that
     * normally start it.
     */
    private static ChatActivity chatWith(String peer) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra(Constant.INSTANCE.getEXTRA_USER_ID(), peer)).setup().get();
        idle();
        return chat;
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /**
     * Reads the peer's conversation straight from the chat service, created if absent because of
     * the true argument, and maps each message through EaseChatMessageList.textOf, so a recalled
     * message appears as its notice text.
     */
    private static List<String> texts(String peer) {
        List<String> l = new ArrayList<>();
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation(peer, EMConversation.EMConversationType.Chat, true).getAllMessages())
            l.add(EaseChatMessageList.textOf(m));
        return l;
    }

    /**
     * Builds a main screen and registers its controller so chatLogout destroys it later.
     */
    private MainActivityNew main() {
        ActivityController<MainActivityNew> c = Robolectric.buildActivity(MainActivityNew.class).setup();
        mains.add(c);
        idle();
        return c.get();
    }

    /**
     * The sender sets a nickname and the public flag, opens the roommate list from Mine, chats
     * from the first card and sends. Then the recipient logs in, opens Messages and then chats,
     * and must see one unread with that nickname and text. Opening the chat must bring the unread
     * count to 0.
     */
    @Test
    public void textFromRoommateCardReachesRecipientsChatListWithOneUnread() {
        LoginInfo sender = login("13977770001");
        app().getAppComponent().dataManager().getUpdateInfo(sender.getToken(), RequestUtil.INSTANCE.getUpdateInfo("小王", "", "", "", "1", "95", "1", "", "")).blockingFirst();
        PreferencesUtils.putBoolean(app(), Constant.INSTANCE.getPUBLIC(), true);
        MainActivityNew main = main();
        main.findViewById(R.id.layout_mine).performClick();
        main.findViewById(R.id.layout_roommate).performClick();
        idle();
        ListView cards = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RoommateNewFragment) cards = f.getView().findViewById(R.id.list_roommate);
        // The first card must be the expected seeded roommate, so the message goes to a known
        // recipient.
        assertTrue(shown(cards.getChildAt(0)).startsWith("林小雨|"));
        cards.getChildAt(0).findViewById(R.id.iv_chat).performClick();
        send(open(main), "你好，房间还在吗");
        // Called mid-test: destroys the sender's main screen and logs the sender out of chat
        // before the recipient logs in.
        chatLogout();

        login("13800000001");
        main = main();
        main.findViewById(R.id.layout_mine).performClick();
        main.findViewById(com.namezhu.R.id.layout_message).performClick();
        idle();
        main.findViewById(R.id.layout_chat).performClick();
        idle();
        ListView list = main.findViewById(R.id.message_container).findViewById(R.id.list);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unread_msg_number)).getText().toString());
        assertTrue(shown(list.getChildAt(0)).contains("小王|你好，房间还在吗|"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = open(main);
        assertTrue(shown(chat.findViewById(R.id.message_list)).contains("你好，房间还在吗"));
        // Read with create set to false: the conversation already exists once the chat was opened,
        // and opening it must have marked the message as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(sender.getEasemob_id(), EMConversation.EMConversationType.Chat, false).getUnreadMsgCount());
    }

    /**
     * One message is backdated three minutes and sent through the service, then a fresh one is
     * sent through the UI. Both are long-pressed and dialog item index 2 is picked each time. Only
     * the fresh one, under two minutes old, turns into the recall notice, both locally and for the
     * peer after the login switches.
     */
    @Test
    public void recallWorksOnlyWithinTwoMinutesAndReachesThePeer() {
        String me = chatLogin("13977770002"), peer = "13977770003";
        EMMessage old = EMMessage.createTxtSendMessage("三分钟前", peer);
        // 3 * 60 * 1000 = 180000 ms, which puts the message past the two-minute window.
        old.setMsgTime(System.currentTimeMillis() - 3 * 60 * 1000);
        EMClient.getInstance().chatManager().sendMessage(old);
        ChatActivity chat = chatWith(peer);
        send(chat, "刚刚发的");
        ListView rows = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // Row 0 is the backdated message and row 1 the fresh one, in sending order.
        for (int row = 0; row < 2; row++) {
            rows.getChildAt(row).findViewById(R.id.bubble).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            idle();
        }
        assertTrue(shown(rows).contains("三分钟前|"));
        assertTrue(shown(rows).contains("你撤回了一条消息|"));
        assertEquals("[三分钟前, 你撤回了一条消息]", texts(peer).toString());

        // Logs this user out so the same client can log in as the peer and read its side of the
        // conversation.
        chatLogout();
        EMClient.getInstance().login(peer, RequestUtil.INSTANCE.getEaseMobPasswor(peer), NO_CALLBACK);
        assertEquals("[三分钟前, 对方撤回了一条消息]", texts(me).toString());
    }

    /**
     * Opens the chat's top-right popup menu, then clicks the given item inside the newest popup
     * window.
     */
    private static void menu(ChatActivity chat, int item) {
        chat.findViewById(R.id.right_layout).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Blacklists the peer through menu item font2 and confirms, then checks that the server's
     * blacklist holds exactly that peer. Then it reports the peer through font3 with the
     * advertising reason and checks the report the stub server stored.
     */
    @Test
    public void blacklistAndReportFromTheChatMenuReachTheServer() {
        String token = login("13977770004").getToken();
        ChatActivity chat = chatWith("13800000003");
        // Waits until the chat has stored this peer's id under MATE_SELECT_ID, and only then uses
        // the menu.
        await(() -> "13800000003".equals(PreferencesUtils.getString(app(), Constant.INSTANCE.getMATE_SELECT_ID())));
        menu(chat, R.id.font2);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        // The blacklist reply comes through Volley off the main thread, so the chat closing is
        // awaited rather than checked at once.
        await(chat::isFinishing);
        List<BlackInfo> black = app().getAppComponent().dataManager().getBlackList(token, RequestUtil.INSTANCE.getBlackList()).blockingFirst().getData().getBlacklist();
        assertEquals(1, black.size());
        assertEquals("13800000003", black.get(0).getEasemob_id());

        ChatActivity next = chatWith("13800000003");
        menu(next, R.id.font3);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_send_ad).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        await(next::isFinishing);
        // held returns what the server stored under that kind; this test sends exactly one report,
        // so index 0 is it.
        JsonObject report = StubServer.held("reports").get(0).getAsJsonObject();
        assertEquals("13977770004", report.get("cellphone").getAsString());
        assertEquals("发送广告", report.get("reason").getAsString());
    }

    // A cached contact with neither nickname nor remark keeps its chat open; the blacklist choice needs no peer info
    // (here the network is down, so it never came, and the blacklist request fails: waited for, as Volley holds back
    // a later request to the same URL until this one's reply has been delivered).
    @Test
    public void aContactWithoutANameKeepsItsChatAndBlacklistingNeedsNoPeerInfo() {
        login("13977770005");
        // A bare EaseUser carrying only the id is cached, so the chat has neither nickname nor
        // remark to show.
        EaseUserUtils.setUser("13977770006", new EaseUser("13977770006"));
        assertFalse(chatWith("13977770006").isFinishing());

        // The server is stopped before the second chat opens, so its peer info request fails along
        // with the blacklist request.
        StubServer.stop();
        ChatActivity chat = chatWith("13800000003");
        menu(chat, R.id.font2);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        // The failure toast uses its own view, so its text is read from textView1 inside that
        // view.
        await(() -> ShadowToast.getLatestToast() != null && "加入黑名单失败".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hyphenate.easeui.R.id.textView1)).getText().toString()));
    }

    /**
     * Even when the server is slow, submitting a report must leave exactly one stored report.
     */
    @Test
    public void reportToASlowServerIsSentOnce() {
        login("13977770004");
        ChatActivity chat = chatWith("13800000003");
        await(() -> "13800000003".equals(PreferencesUtils.getString(app(), Constant.INSTANCE.getMATE_SELECT_ID())));
        // Set after the peer wait, so the 1200 ms delay applies to the report request and not to
        // the earlier peer lookup.
        StubServer.slow(1200);
        menu(chat, R.id.font3);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_send_ad).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        await(chat::isFinishing);
        assertEquals(1, StubServer.held("reports").size());
    }
}
