/*
 * Robolectric tests of the Mine tab and its favourites, blacklist and feedback screens, plus the
 * landlord application opened from Home, all against the stub server. Helpers build
 * MainActivityNew with the home permissions granted, click a view, and build the activity that
 * click started from its intent, so each screen runs as after real navigation. Server state is
 * changed behind the screens through blocking data-manager calls or a raw HTTP request.
 * StubServer.held gives the JSON the server kept under a name. Some tests stop the server to check
 * the screens cope with failed requests.
 */
package com.evleto.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.ui.blacklist.BlackListActivity;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.mvp.views.BobbyChoseLayout;
import com.evleto.stubserver.StubServer;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// Jobs 13, 23, 24, 29 through the Mine tab (and Home's landlord popup) against the replacement server.
public class MineTest extends AppTest {

    /**
     * Set by startMain, or directly by a test that needs the controller, and used by open.
     */
    private Activity main;

    /**
     * Permissions are granted before the build, so the screen already holds them when it starts.
     */
    private void startMain() {
        shadowOf(app()).grantPermissions(ConstantSettingsKt.getHOME_PERMISSION());
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
    }

    private void mineTab() {
        startMain();
        main.findViewById(R.id.layout_mine).performClick();
        idle();
    }

    /**
     * Clicks a view on the main screen and returns the activity that click started, already set
     * up.
     */
    private Activity open(int viewId) {
        main.findViewById(viewId).performClick();
        idle();
        return started(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity started(Intent i) {
        try {
            Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    /**
     * Accepts the latest common dialog through its OK button and runs the work that follows.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        idle();
    }

    /**
     * Token of the logged-in account, read from preferences under "token" and sent with direct
     * server calls.
     */
    private static String token() {
        return PreferencesUtils.getString(app(), "token");
    }

    @Test
    public void favouritesListWhatIFollowAndClearAllEmptiesIt() {
        login("13800000002");
        mineTab();
        // The Mine tab shows this account's nickname.
        assertEquals("陈默", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        Activity collect = open(R.id.layout_follow);
        AdapterView<?> list = collect.findViewById(R.id.gv_list);
        // The stub data gives this account exactly one followed user.
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.item_name);
        assertEquals("林小雨", name.getText().toString());

        // Clearing goes through btn_submit, then btn_clear, then the dialog; the screen, its
        // adapter and the server's list must all end up empty.
        collect.findViewById(R.id.btn_submit).performClick();
        collect.findViewById(R.id.btn_clear).performClick();
        confirm();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(app().getAppComponent().dataManager().getFollowList(token(), RequestUtil.INSTANCE.getFollowList(1))
                .blockingFirst().getData().isEmpty());

        // after "clear all" a single delete removes one row again
        for (String id : new String[] {"u3", "u4"})
            app().getAppComponent().dataManager().getLike(token(), RequestUtil.INSTANCE.getRoommateLike(id)).blockingFirst();
        // Two follows are added straight on the server, and the pull refresh must show both rows.
        pullDown(collect);
        assertEquals(2, list.getAdapter().getCount());
        // Deleting one row after a full clear must remove only that row and keep the list layout
        // visible.
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon_close).performClick();
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.layout_layout).getVisibility());

        // the last row unfollowed elsewhere: a pull empties the list
        app().getAppComponent().dataManager().getUnLike(token(), RequestUtil.INSTANCE.getRoommateLike("all")).blockingFirst();
        // Unfollowing "all" on the server leaves the screen stale until a pull, which then empties
        // it and shows the empty view.
        pullDown(collect);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.layout_empty).getVisibility());
    }

    /**
     * Fakes a pull: DOWN at y 0 through intercept, moves to y 100 and 2000, then UP at 2000, a
     * drag of 2000 pixels; idle lets the reload finish.
     */
    private static void pullDown(Activity collect) {
        ViewGroup pull = collect.findViewById(R.id.pullview);
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y : new int[] {100, 2000}) pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
        idle();
    }

    @Test
    public void mineOfALoginWhoseUserInfoNeverArrivedAsksToFillItIn() {
        rxErrors(); // the main screen's own requests fail as well
        login("13800000009");
        // The server stops after login, so the user info request fails and the name falls back to
        // the fill_mine_info prompt.
        StubServer.stop();
        mineTab();
        assertEquals(main.getString(R.string.fill_mine_info), ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
    }

    @Test
    public void aRoomStoppedElsewhereLeavesTheMinePanelAfterOneRequest() {
        login("13800000001");
        // Resetting RxAndroidPlugins returns main-thread work to the looper, so the test can step
        // through it task by task below.
        RxAndroidPlugins.reset();
        shadowOf(app()).grantPermissions(ConstantSettingsKt.getHOME_PERMISSION());
        ActivityController<MainActivityNew> c = Robolectric.buildActivity(MainActivityNew.class).setup();
        main = c.get();
        idle();
        main.findViewById(R.id.layout_mine).performClick();
        idle();
        // The move-in panel shows while this landlord's room is published.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_layout_ruzhu).getVisibility());

        // Publishing is stopped on the server behind the screen; the resume must notice it.
        app().getAppComponent().dataManager().postStopPublishHouseHaveRoomates(token(), RequestUtil.INSTANCE.stopPublish()).blockingFirst();
        c.pause().resume();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 50 tasks are run; the looper has to be idle by then, so the resume triggers a
        // finite amount of work.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        // The panel is hidden and the ISHOUSE flag is cleared.
        assertEquals(View.GONE, main.findViewById(R.id.mine_layout_ruzhu).getVisibility());
        assertTrue(!PreferencesUtils.getBoolean(app(), Constant.INSTANCE.getISHOUSE()));
    }

    @Test
    public void deletingTheLastBlacklistedUserShowsTheEmptyView() throws Exception {
        login("13800000001");
        // A blacklist entry is added by a raw POST with the token header and a form body; a 200 is
        // required before the screen is opened.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "v1/users/blacklist").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token());
        c.setDoOutput(true);
        c.getOutputStream().write("easemob_id=13800000003".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        mineTab();
        Activity black = open(R.id.layout_black);
        AdapterView<?> list = black.findViewById(R.id.black_list);
        assertEquals(1, list.getAdapter().getCount());
        // Deleting the only row and confirming has to show the empty view, hide the list, and
        // leave the server's blacklist empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        confirm();
        assertEquals(View.VISIBLE, black.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(app().getAppComponent().dataManager().getBlackList(token(), RequestUtil.INSTANCE.getBlackList())
                .blockingFirst().getData().getBlacklist().isEmpty());
    }

    // With the network down, a logged-in main screen's sync and the blacklist screen only show their errors.
    @Test
    public void withTheNetworkDownTheMainScreenAndTheBlacklistCrashNothing() throws Exception {
        login("13800000001");
        // Rx errors are collected from here on; after the server stops, neither screen may let one
        // through unhandled.
        List<Throwable> errors = rxErrors();
        StubServer.stop();
        startMain();
        Robolectric.buildActivity(BlackListActivity.class).setup();
        idle();
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        // No login here; feedback works without an account.
        mineTab();
        Activity feedback = open(R.id.layout_feedback);
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        // An empty submit must not reach the server.
        assertEquals(0, StubServer.held("feedback").size());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("筛选太少了");
        // With text entered, the first held feedback's content is that text, and the screen
        // closes.
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("筛选太少了", StubServer.held("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void landlordApplicationReachesTheServerWithTheCityChosen() {
        // The landlord entry opens a popup whose pop_operator option starts the application
        // screen.
        startMain();
        main.findViewById(R.id.layout_houser_livein).performClick();
        idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_operator).performClick();
        idle();
        Activity houser = started(shadowOf(main).getNextStartedActivity());
        ((EditText) houser.findViewById(R.id.et_name)).setText("张三");
        ((EditText) houser.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) houser.findViewById(R.id.et_house_name)).setText("江南公寓");
        ((EditText) houser.findViewById(R.id.et_house_count)).setText("12");
        ((BobbyChoseLayout) houser.findViewById(R.id.sex_chose)).leftView.performClick();
        // The city comes from a popup; the server must receive its letter form, "changsha".
        houser.findViewById(R.id.tv_city).performClick();
        idle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.city_changsha).performClick();
        idle();
        houser.findViewById(R.id.btn_submit).performClick();
        idle();

        JsonObject a = StubServer.held("applications").get(0).getAsJsonObject();
        assertEquals("changsha", a.get("city").getAsString());
        assertEquals("13912345678", a.get("cellphone").getAsString());
        // The left choice of sex_chose is sent as "0".
        assertEquals("0", a.get("sex").getAsString());
        assertTrue(houser.isFinishing());
    }
}
