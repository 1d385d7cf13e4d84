/*
 * Robolectric tests that start the app through its launch path and check the main screen. They
 * cover the route from splash to main and the city, watermark and label values stored by the first
 * sync. They also cover tab switching, the city popup reloading the home list, and how pushes and
 * chat messages become the red dot, notifications and the Messages tab. Activities come from
 * startApp or are built directly with Robolectric, and clicks and broadcasts are followed by
 * idle() so main-looper work runs before asserting. Chat tests log in with the CHAT callback and
 * log out in a finally block, so no session is left for later tests.
 */
package com.evleto.mvp.main;

import static com.evleto.mvp.Start.startApp;
import static com.evleto.mvp.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.Start;
import com.evleto.mvp.model.BaseModel;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.main2.MainPresenter2;
import com.evleto.mvp.ui.publish.PublicRoomActivity;
import com.evleto.mvp.ui.welcome.SplashActivity;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Jobs 1-3 and 31: the start to the main screen, its tabs and sync, the city choice, the notification receivers.
public class MainScreenTest extends AppTest {

    /**
     * Reads a string preference of the app by key; the tests pass keys taken from
     * Constant.INSTANCE.
     */
    private static String pref(String key) {
        return PreferencesUtils.getString(app(), key);
    }

    @Test
    public void newUserStartReachesMainScreenThroughSplashAndSyncs() throws Exception {
        MainActivityNew main = startApp();
        // A first start must pass through SplashActivity before MainActivityNew; the entries are
        // class names relative to the app package.
        assertEquals(Arrays.asList(".ui.welcome.SplashActivity", ".ui.main2.MainActivityNew"), Start.route);
        List<String> shown = texts(main.getWindow().getDecorView());
        // The tab titles and the default city must all be among the texts of the decor view; the
        // list itself is the failure message, so a miss shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("首页", "室友", "发布", "消息", "我的", "广州")));
        assertTrue(main.presenter.home.isVisible());
        // After the first sync the default city is stored three ways: its name, its letter form
        // and as the selected city.
        assertEquals("广州", pref(Constant.INSTANCE.getCITY()));
        assertEquals("guangzhou", pref(Constant.INSTANCE.getCITY_LETTER()));
        assertEquals("广州", pref(Constant.INSTANCE.getCITY_SELECT()));
        assertEquals("合租室友", pref(Constant.INSTANCE.getWATERMARK()));
        assertTrue(pref(Constant.INSTANCE.getSP_PERSONAL_LABEL_KEY()).contains("爱干净"));

        // Starting again on the same preferences leaves only the main screen in the route, so the
        // splash is skipped once the first start has run.
        startApp();
        assertEquals(Arrays.asList(".ui.main2.MainActivityNew"), Start.route);
    }

    @Test
    public void splashLeftBeforeTheCountdownEndsOpensNothingLater() {
        // With the TestScheduler as the computation scheduler, the splash countdown only moves
        // when the test advances this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds in, which per the test's name is before the countdown ends.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        c.get().onBackPressed();
        // The splash is left with back and driven through to destroy before its countdown could
        // finish.
        c.pause().stop().destroy();
        // Ten more seconds let any pending timer fire; nothing may be started by the destroyed
        // splash.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInStartStoresTheUsersHouse() throws Exception {
        // For this account the start has to fetch the user and store both the ISHOUSE and PUBLIC
        // flags as true.
        login("13800000001");
        MainActivityNew main = startApp();
        assertEquals("林小雨", main.getUserInfo().getNickname());
        assertTrue(PreferencesUtils.getBoolean(app(), Constant.INSTANCE.getISHOUSE()));
        assertTrue(PreferencesUtils.getBoolean(app(), Constant.INSTANCE.getPUBLIC()));
    }

    @Test
    public void tabTapsShowTheirFragmentAndTab3OpensThePublishCentre() throws Exception {
        MainActivityNew main = startApp();
        MainPresenter2 p = main.presenter;
        // The tab bar is found as the parent of the home tab's layout, and the other tabs are
        // looked up inside it.
        View bar = (View) main.findViewById(R.id.layout_home).getParent();
        bar.findViewById(R.id.layout_roommate).performClick();
        idle();
        assertTrue(p.roommate.isVisible());
        assertFalse(p.home.isVisible());
        bar.findViewById(R.id.layout_mine).performClick();
        idle();
        assertTrue(p.mine.isVisible());
        assertFalse(p.roommate.isVisible());
        // This tab does not swap fragments; it starts PublicRoomActivity, read back from the
        // shadow's started intents.
        bar.findViewById(R.id.layout_house).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicRoomActivity.class.getName(), next.getComponent().getClassName());
        // The publish screen is built from the captured intent and must show at least one
        // fragment.
        assertTrue(Robolectric.buildActivity(PublicRoomActivity.class, next).setup().get().getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void choosingACityReloadsHomeWithThatCitysRoommates() throws Exception {
        MainActivityNew main = startApp();
        // The same home view object is read before and after each city choice, so the reload has
        // to update this view.
        View home = main.presenter.home.getView();
        assertTrue(texts(home).contains("林小雨"));

        // Choosing Shenzhen stores its name and letter form and replaces the list with that city's
        // roommates, so the Guangzhou roommate must be gone.
        chooseCity(main, R.id.city_shenzhen);
        assertEquals("深圳", pref(Constant.INSTANCE.getCITY_SELECT()));
        assertEquals("shenzhen", pref(Constant.INSTANCE.getCITY_LETTER()));
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("深圳") && shown.contains("阿杰") && !shown.contains("林小雨"));

        // city_location returns to the located city, Guangzhou here, and its roommate comes back.
        chooseCity(main, R.id.city_location);
        assertEquals("广州", pref(Constant.INSTANCE.getCITY_SELECT()));
        assertTrue(texts(home).contains("林小雨"));
    }

    /**
     * Opens the city popup from home's layout_city and clicks an option in the latest popup; idle
     * after each click lets the popup appear and the reload finish.
     */
    private static void chooseCity(MainActivityNew main, int city) {
        main.presenter.home.getView().findViewById(R.id.layout_city).performClick();
        idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(city).performClick();
        idle();
    }

    @Test
    public void chatMessageNotifiesAndItsTapOpensMessagesJpushShowsTheRedDot() throws Exception {
        // The account's easemob id serves as both the chat login and the message's recipient.
        String me = login("13800000002").getEasemob_id();
        // The chat password is derived from the id by RequestUtil; CHAT fails the test if the
        // login reports an error.
        EMClient.getInstance().login(me, RequestUtil.INSTANCE.getEaseMobPasswor(me), CHAT);
        try {
            MainActivityNew main = startApp();
            View dot = main.findViewById(R.id.red_point);
            assertEquals(View.GONE, dot.getVisibility());
            // A broadcast with the action "android.jpush" has to turn the red dot visible.
            app().sendBroadcast(new Intent("android.jpush"));
            idle();
            assertEquals(View.VISIBLE, dot.getVisibility());

            // A text message to this account from another id, carrying a nickname attribute that
            // the notification must use as its title.
            EMMessage msg = EMMessage.createTxtSendMessage("今晚看房吗", me);
            msg.setFrom("13800000001");
            msg.setAttribute("nickname", "林小雨");
            EMClient.getInstance().chatManager().sendMessage(msg);
            idle();
            // The first notification posted through the shadow NotificationManager is the one for
            // this message.
            Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertEquals("林小雨", n.extras.getString(Notification.EXTRA_TITLE));
            assertFalse(main.presenter.message.isVisible());
            // Firing the notification's content intent must bring the Messages tab forward and
            // hide Home.
            n.contentIntent.send();
            idle();
            assertTrue(main.presenter.message.isVisible());
            assertFalse(main.presenter.home.isVisible());
        } finally {
            // Logging out in finally ends the chat session even when an assertion fails.
            EMClient.getInstance().logout(true, CHAT);
        }
    }

    /**
     * Builds a text message addressed to `to` and marked as sent by `from`.
     */
    private static EMMessage text(String body, String to, String from) {
        EMMessage m = EMMessage.createTxtSendMessage(body, to);
        m.setFrom(from);
        return m;
    }

    /**
     * Counts the notifications posted so far through the shadow NotificationManager.
     */
    private static int notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    // The chat service calls its listeners on its own thread, and may hand several messages over at once.
    @Test
    public void aMessageOnTheChatThreadShowsTheRedDotAndEachOfABatchNotifies() throws Exception {
        String me = login("13977770020").getEasemob_id();
        EMClient.getInstance().login(me, RequestUtil.INSTANCE.getEaseMobPasswor(me), CHAT);
        ActivityController<MainActivityNew> c = Robolectric.buildActivity(MainActivityNew.class).setup();
        try {
            MainActivityNew main = c.get();
            Throwable[] failed = new Throwable[1];
            // The send runs on its own thread so the listener is called off the main thread; a
            // Throwable there would not fail the test, so it is kept in failed[0].
            Thread chat = new Thread(() -> {
                try { EMClient.getInstance().chatManager().sendMessage(text("在吗", me, "13977770021")); } catch (Throwable t) { failed[0] = t; }
            });
            chat.start();
            // join, then idle, so anything the listener posted to the main looper has run before
            // the checks.
            chat.join();
            idle();
            // The stored Throwable's text is the failure message.
            assertNull(String.valueOf(failed[0]), failed[0]);
            assertEquals(View.VISIBLE, main.findViewById(R.id.red_point).getVisibility());
            // The count so far is the baseline, since the first message may already have notified.
            int shown = notifications();

            // The private messageListener field is read by reflection and given two messages from
            // different senders in one call.
            Field listener = MainActivityNew.class.getDeclaredField("messageListener");
            listener.setAccessible(true);
            ((EMMessageListener) listener.get(main)).onMessageReceived(Arrays.asList(text("看房吗", me, "13800000001"), text("明天见", me, "13800000003")));
            idle();
            // Each message of the batch adds one notification: two more than the baseline.
            assertEquals(shown + 2, notifications());
        } finally {
            // The activity is destroyed and the chat session closed whatever the outcome.
            c.destroy();
            EMClient.getInstance().logout(true, CHAT);
        }
    }

    // A push opens the Messages tab on the next resume only.
    @Test
    public void aPushOpensTheMessagesTabOnTheNextResumeOnly() {
        login("13800000002");
        ActivityController<MainActivityNew> c = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = c.get();
        // A push model whose data holds one empty MatesInfo entry, passed to getMobPush as a push
        // would be.
        BaseModel<ArrayList<MatesInfo>> push = new BaseModel<>();
        push.setData(new ArrayList<>(Collections.singletonList(new MatesInfo())));
        main.getMobPush(push);
        // The push takes effect on the next resume; idling two seconds lets delayed main-looper
        // work run.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.presenter.message.isVisible());

        // After switching to Home, another resume must keep Home, so the push opens Messages only
        // once.
        main.findViewById(R.id.layout_home).performClick();
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.presenter.home.isVisible());
        c.destroy();
    }

    /**
     * Callback for chat login and logout: an error becomes an AssertionError, while success and
     * progress are ignored.
     */
    private static final EMCallBack CHAT = new EMCallBack() {
        public void onSuccess() { }
        public void onError(int code, String message) { throw new AssertionError(message); }
        public void onProgress(int progress, String status) { }
    };
}
