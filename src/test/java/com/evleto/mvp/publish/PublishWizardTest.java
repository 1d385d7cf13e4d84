/*
 * Tests the publish centre, whose screen hosts a need page and a have-room page as fragments. The
 * page helper finds a fragment's view by its type, and the shared helper looks for a user by id in
 * the first 50 roommates the server returns. The tests walk a new user through the profile steps,
 * publish a need and check that the room page is then limited; stop a published room; log in from
 * a dialog on the need page; and log in there without a network. State is set up either through
 * the screens or directly through the DataManager and the prefs.
 */
package com.evleto.mvp.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evleto.mvp.R;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.ui.character.CharacterTagsActivity;
import com.evleto.mvp.ui.habits.HabitsActivity;
import com.evleto.mvp.ui.personInfo.PersonInfoActivity;
import com.evleto.mvp.ui.publicno.PublicNoActivity;
import com.evleto.mvp.ui.publish.PublicRoomActivity;
import com.evleto.mvp.ui.publish.frament.haveroom.HaveRoomFragment;
import com.evleto.mvp.ui.publish.frament.noroom.NoRoomFragment;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The publish centre (job 14) with a need (job 16): steps unlock in order, publish, the other mode limited, stop publishing.
public class PublishWizardTest extends PublishTestBase {

    private static final RequestUtil REQ = RequestUtil.INSTANCE;

    /**
     * Throws an AssertionError naming the wanted type when no attached fragment matches, so a
     * missing page fails with a clear message.
     */
    private static View page(ActivityController<PublicRoomActivity> c, Class<? extends Fragment> type) {
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    /**
     * Searches only the first page of up to 50 roommates and returns null when the id is not
     * found; a stopped need is proved by this null.
     */
    private static MatesInfo shared(String easemobId) {
        for (MatesInfo m : dm().getRoommates(token(), REQ.getRoommateDatas(app(), 1, 50)).blockingFirst().getData())
            if (easemobId.equals(m.getEasemob_id())) return m;
        return null;
    }

    @Test
    public void newUserGoesThroughTheStepsAndTheNeedShowsInRoommates() {
        String id = login("13933330001").getEasemob_id();
        ActivityController<PublicRoomActivity> c = Robolectric.buildActivity(PublicRoomActivity.class).setup();
        idle();
        // Switches to the need page before any of its rows are used.
        c.get().findViewById(R.id.public_layout_no).performClick();
        idle();
        View no = page(c, NoRoomFragment.class);
        // Before the profile steps are done, the need row starts no screen.
        no.findViewById(R.id.ll_public_room_diff).performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        int[] rows = {R.id.public_base_info, R.id.public_label_info, R.id.ll_public_habit};
        Class<?>[] screens = {PersonInfoActivity.class, CharacterTagsActivity.class, HabitsActivity.class};
        // Each step row starts its own screen, and the step is answered with RESULT_OK and no
        // data, in the same order as the rows.
        for (int i = 0; i < rows.length; i++) {
            no.findViewById(rows[i]).performClick();
            result(c, next(c.get(), screens[i]), Activity.RESULT_OK, null);
        }
        // Once all three steps are answered, the need row shows the edit label.
        assertEquals(c.get().getString(R.string.edit), text(no, R.id.tv_pub2_no_room));

        no.findViewById(R.id.ll_public_room_diff).performClick();
        answer(c, PublicNoActivity.class, need -> {
            need.findViewById(R.id.layout_whatever).performClick();
            need.findViewById(R.id.layout_man).performClick();
            need.findViewById(R.id.btn_publish).performClick();
        });
        // Publishing the need turns the publish button's label to the stop-publishing text.
        no.findViewById(R.id.btn_publish_no).performClick();
        idle();
        assertEquals("停止发布", text(no, R.id.tv_publish__no));

        // Publishing a room while a need is published shows a limit popup instead of publishing.
        page(c, HaveRoomFragment.class).findViewById(R.id.btn_publish_have).performClick();
        PopupWindow limit = shadowOf(app()).getLatestPopupWindow();
        assertTrue(limit.isShowing());
        assertNotNull(limit.getContentView().findViewById(R.id.btn_publish_limit));

        // Opened again later, the need page shows the published need as published.
        ActivityController<PublicRoomActivity> again = Robolectric.buildActivity(PublicRoomActivity.class).setup();
        idle();
        assertEquals("停止发布", text(page(again, NoRoomFragment.class), R.id.tv_publish__no));

        // Logging in as another user lets the test read the roommates list from outside.
        login("13933330002");
        MatesInfo mate = shared(id);
        assertNotNull(mate);
        // No address or price was set on the need screen; the listed address is blank once
        // trimmed, and the top price is WISH_MONEY_HIGH.
        assertEquals("", mate.getAddress().trim());
        assertEquals(ConstantSettingsKt.getWISH_MONEY_HIGH(), mate.getHigh_price());
    }

    @Test
    public void stoppingAPublishedRoomStopsTheListingToo() {
        login("13933330003");
        // A room listing is posted straight to the server, and the test requires result 0 for it.
        assertEquals(0, dm().getPublicHave(token(), REQ.getPublicHave(" ", "[]", "-1", "2000", "广州", "天河区", "珠江新城",
                "猎德花园", "3", "1", "1", "0", "113.331", "23.1204", "[]")).blockingFirst().getResult());
        // Every profile step and the public flag are marked as done in the prefs, as if the wizard
        // had been completed.
        for (String k : new String[]{Constant.INSTANCE.getPERSONAL_INFO_KEY(), Constant.INSTANCE.getPERSONAL_LABEL_KEY(),
                Constant.INSTANCE.getPERSONAL_HABITS_KEY(), Constant.INSTANCE.getPERSONAL_WAITER_RENT_KEY(), Constant.INSTANCE.getPUBLIC()})
            PreferencesUtils.putBoolean(app(), k, true);
        // Left at once, before the publish state is checked half a second later.
        Robolectric.buildActivity(PublicRoomActivity.class).setup().pause().stop().destroy();
        // Idling one second runs the half-second delayed check for the destroyed screen, which
        // must not fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<PublicRoomActivity> c = Robolectric.buildActivity(PublicRoomActivity.class).setup();
        // Again a full second, so the delayed check runs and the room page reads the published
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View have = page(c, HaveRoomFragment.class);
        assertEquals("停止发布", text(have, R.id.tv_publish__have));

        have.findViewById(R.id.btn_publish_have).performClick();
        // Stopping needs confirmation in a popup; afterwards the label is back to publish and the
        // server reports state 0.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_confirm).performClick();
        idle();
        assertEquals(c.get().getString(R.string.publish), text(have, R.id.tv_publish__have));
        assertEquals(Integer.valueOf(0), dm().getPublishInfo(token(), REQ.getUserInfo("all")).blockingFirst().getData().getState());
    }

    @Test
    public void loggingInOnTheNeedPageShowsAPublishedNeedAsPublished() {
        String id = login("13933330006").getEasemob_id();
        // The need is published straight to the server; clearing the prefs then logs the app out
        // and leaves only the joint-rent step marked.
        dm().getPublicNo(token(), REQ.getSubmitPublicNo(" ", 0, 0, "0", "8100", -1, "广州")).blockingFirst();
        PreferencesUtils.clear(app());
        PreferencesUtils.putBoolean(app(), Constant.INSTANCE.getPERSONAL_JOINT_RENT_KEY(), true);
        ActivityController<PublicRoomActivity> c = Robolectric.buildActivity(PublicRoomActivity.class).setup();
        idle();
        View no = page(c, NoRoomFragment.class);
        // A step tapped while logged out shows a login dialog; after logging in through it, the
        // page shows the need published earlier as published.
        no.findViewById(R.id.public_base_info).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        logInThrough(d, "13933330006");
        assertEquals("停止发布", text(no, R.id.tv_publish__no));

        no.findViewById(R.id.btn_publish_no).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_confirm).performClick();
        idle();
        assertEquals(c.get().getString(R.string.publish), text(no, R.id.tv_publish__no));
        // Stopping the need removes the user from the roommates list.
        assertNull(shared(id));
    }

    @Test
    public void aLoginOnTheNeedPageWithoutANetworkKeepsTheDialogOpen() {
        List<Throwable> errors = rxErrors();
        ActivityController<PublicRoomActivity> c = Robolectric.buildActivity(PublicRoomActivity.class).setup();
        idle();
        page(c, NoRoomFragment.class).findViewById(R.id.public_base_info).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The server is stopped after the login dialog is already showing, so only the login
        // request meets the missing network.
        StubServer.stop();
        logInThrough(d, "13933330007");
        assertTrue(errors.toString(), errors.isEmpty());
        // A failed login leaves the dialog open and reports no RxJava errors.
        assertTrue(d.isShowing());
    }
}
