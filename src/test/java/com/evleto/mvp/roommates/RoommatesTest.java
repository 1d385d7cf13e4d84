/*
 * Robolectric tests that drive MainActivityNew and the roommate detail screens against the seeded
 * StubServer, checking names, texts, icons and the activities each click starts. Most tests call
 * start() or build main themselves, then open the Roommates tab through tab(), which clicks the
 * tab, idles and applies one filter. card() and the explicit layout calls give the list real child
 * rows, and next() turns the intent a click started into the activity under test. The main field
 * is the state the helpers share, so they work only after a test has built it.
 */
package com.evleto.mvp.roommates;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.api.ActivityConstantKt;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.ui.chat.ChatActivity;
import com.evleto.mvp.ui.dialog.LoginDialog;
import com.evleto.mvp.ui.dialog.PublicDialog;
import com.evleto.mvp.ui.home.HomeFragment;
import com.evleto.mvp.ui.houser.HouserActivity;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.map.MapMainActivity;
import com.evleto.mvp.ui.personInfo.PersonInfoActivity;
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity;
import com.evleto.mvp.ui.roommate_detail.with_house.RoommateDetailHouseActivity;
import com.evleto.mvp.ui.roommate_new.RoommateNewFragment;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;
import com.makeramen.roundedimageview.RoundedDrawable;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// Home, the Roommates tab, a profile, a room listing and follow, through the main screen against the seeded server (Guangzhou).
public class RoommatesTest extends AppTest {
    /**
     * Expected nicknames in server order. SEEKERS fill the home roommate list and the no-room
     * filter, and OWNERS fill the home live-in list and the has-room filter.
     */
    private static final List<String> SEEKERS = asList("陈默", "小橘", "周周", "大海", "阿晴");
    private static final List<String> OWNERS = asList("林小雨", "小林", "米粒", "老许", "安安");
    /**
     * Set by start() or by a test directly. roommates(), tab() and homeLists() read it, so they
     * must not run before it is built.
     */
    private MainActivityNew main;

    // Results reach the screens through the main looper, after the screen has set its placeholders, as on a device;
    // the Roommates tab's page and filter are app-wide state that would otherwise carry over from another test.
    @Before
    public void realMainThreadAndFirstPage() {
        RxAndroidPlugins.reset();
        ConstantSettingsKt.setROOMMATE_PAGE(1);
        ActivityConstantKt.setROOMMATE_TYPE_CUR(ActivityConstantKt.getROOMMATE_TYPE_ALL());
    }

    /**
     * Logs in first so the main screen starts as that account, then idles so the posted home
     * results reach the lists. The token is returned for the follows() queries.
     */
    private String start() {
        String token = login("13911110000").getToken();
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
        return token;
    }

    /**
     * Reads only the rows the ViewGroup holds as children, not the adapter's full count. Each row
     * must contain a TextView under that id.
     */
    private static List<String> texts(View list, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) l.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
        return l;
    }

    /**
     * Fails the test with an AssertionError when no RoommateNewFragment is attached to main.
     */
    private View roommates() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof RoommateNewFragment) return f.getView();
        throw new AssertionError("no Roommates tab");
    }

    /**
     * The idle between the tab click and the filter lets the fragment be created and its first
     * page arrive before the filter is clicked.
     */
    private View tab(int filter) {
        main.findViewById(R.id.layout_roommate).performClick();
        idle();
        return filter(roommates(), filter);
    }

    /**
     * Clicks the filter view by id (layout_all, layout_have or layout_no in these tests) and
     * returns the tab's list.
     */
    private static View filter(View tab, int id) {
        tab.findViewById(id).performClick();
        return tab.findViewById(R.id.list_roommate);
    }

    /**
     * Reads the adapter's items, so it sees every entry, including those with no row view yet,
     * unlike texts(). Every item must be a MatesInfo.
     */
    private static List<String> names(View list) {
        AdapterView<?> l = (AdapterView<?>) list;
        List<String> n = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) n.add(((MatesInfo) l.getItemAtPosition(i)).getNickname());
        return n;
    }

    /**
     * An AdapterView creates child rows only when laid out, so the list is laid out at 1080x4000
     * first. The first row is returned, or null if there is none.
     */
    private static View card(View list) { ((View) list).layout(0, 0, 1080, 4000); return ((ViewGroup) list).getChildAt(0); }

    /**
     * Idles so a start posted by the click lands, then consumes the next started intent and checks
     * its class. It builds the activity from that same intent so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Gives the resource id Robolectric recorded for the ImageView's drawable, for comparing with
     * R.mipmap ids.
     */
    private static int icon(View v, int id) { return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId(); }

    /**
     * Asks the server directly for page 1 of the follow list, blocking, so the assertion checks
     * server state rather than the screen.
     */
    private static List<String> follows(String token) {
        List<String> l = new ArrayList<>();
        for (MatesInfo m : app().getAppComponent().dataManager().getFollowList(token, RequestUtil.INSTANCE.getFollowList(1)).blockingFirst().getData()) l.add(m.getNickname());
        return l;
    }

    private void homeLists() {
        assertEquals(SEEKERS, texts(main.findViewById(R.id.list_roommate), R.id.item_roommate_name));
        assertEquals(OWNERS, texts(main.findViewById(R.id.list_livein), R.id.item_livein_name));
    }

    @Test
    public void loggedOutHomeListsTheSameRoommatesFromThePublicList() {
        // No login here, so the home lists come from the public list.
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
        homeLists();
    }

    @Test
    public void homeListsTheCitysRoommatesAgainAfterARefreshAndOpensTheLandlordEntry() {
        start();
        // The second pass runs after freshHomeData, so it checks that a refresh gives the same
        // rows in the same order.
        for (int pass = 0; pass < 2; pass++) {
            homeLists();
            assertEquals("爱干净的室友", text(main, R.id.label_title));
            assertEquals(asList("林小雨", "小橘", "小林"), texts(main.findViewById(R.id.label_1).findViewById(R.id.item_hlv_label), R.id.item_home_dr_name));
            // Every attached HomeFragment is refreshed.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) ((HomeFragment) f).freshHomeData();
            idle();
        }
        // The landlord entry opens a popup, and its operator button starts HouserActivity.
        main.findViewById(R.id.layout_houser_livein).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_operator).performClick();
        assertEquals(HouserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMoreOpensTheHasRoomFilterAndTheFiltersSplitTheList() {
        start();
        ((ViewGroup) main.findViewById(R.id.list_livein)).getChildAt(4).findViewById(R.id.item_more).performClick();
        idle();
        assertEquals(OWNERS, names(roommates().findViewById(R.id.list_roommate)));
        assertEquals(SEEKERS, names(filter(roommates(), R.id.layout_no)));
    }

    @Test
    public void cardTapOpensTheSeekersProfileAndItsMap() {
        start();
        card(tab(R.id.layout_no)).findViewById(R.id.layout_item).performClick();
        RoommateDetailActivity d = next(main, RoommateDetailActivity.class);
        assertEquals("陈默", text(d, R.id.tv_name));
        assertEquals("程序员", text(d, R.id.tv_job));
        assertEquals("海珠区客村", text(d, R.id.tv_place));
        // A seeker's profile hides the house panel.
        assertEquals(View.GONE, d.findViewById(R.id.layout_house).getVisibility());
        d.findViewById(R.id.iv_map2).performClick();
        Intent map = shadowOf(d).getNextStartedActivity();
        assertEquals(MapMainActivity.class.getName(), map.getComponent().getClassName());
        // The map gets the profile's latitude as a double extra.
        assertEquals(23.096, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void ownersProfileOpensTheRoomListingAndItsPictures() {
        start();
        card(tab(R.id.layout_have)).findViewById(R.id.layout_item).performClick();
        RoommateDetailActivity d = next(main, RoommateDetailActivity.class);
        assertEquals("珠江新城花园", text(d, R.id.tv_house_place));
        assertEquals("2800元/月", text(d, R.id.tv_house_price));
        // The subway text keeps a trailing newline.
        assertEquals("3号线珠江新城步行8分钟\n", text(d, R.id.tv_subway));
        d.findViewById(R.id.layout_house).performClick();
        RoommateDetailHouseActivity h = next(d, RoommateDetailHouseActivity.class);
        assertEquals("主卧·我住这里·女·90后·狮子座·设计师", text(h, R.id.tv_room_a));
        assertEquals("次卧·空置", text(h, R.id.tv_room_b));
        // The listing has two rooms, so the third room row is hidden.
        assertEquals(View.GONE, h.findViewById(R.id.layout_room_c).getVisibility());
        ViewPager pager = h.findViewById(R.id.vp_picture);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(ImagePagerActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomOnlyOwnersProfileOpensWithTheRoomsMap() {
        // A second account becomes an owner with a room listing through the data manager, each
        // call blocking, before main is built, so the first page already holds it.
        String token = login("13911110009").getToken();
        RequestUtil r = RequestUtil.INSTANCE;
        app().getAppComponent().dataManager().getUpdateInfo(token, r.getUpdateInfo("阿房", "", "", StubServer.baseUrl() + "users-u1", "1", "95", "1", "", "")).blockingFirst();
        app().getAppComponent().dataManager().getPublicHave(token, r.getPublicHave(" ", "[]", "-1", "2000", "广州", "天河区", "珠江新城",
                "猎德花园", "3", "1", "1", "0", "23.1204", "113.331", "[]")).blockingFirst(); // latitude first, as PublicHouseActivity sends it
        start();
        View list = tab(R.id.layout_have);
        // Laying out at 20000 makes the row at that adapter position a child. It also keeps child
        // index equal to adapter position, since the list starts at position 0.
        int at = names(list).indexOf("阿房");
        list.layout(0, 0, 1080, 20000);
        ((ViewGroup) list).getChildAt(at).findViewById(R.id.layout_item).performClick();
        RoommateDetailActivity d = next(main, RoommateDetailActivity.class);
        assertEquals("猎德花园", text(d, R.id.tv_house_place));
        d.findViewById(R.id.iv_map).performClick();
        // This map button uses the room's latitude, not the profile's.
        assertEquals(23.1204, shadowOf(d).getNextStartedActivity().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void followFromACardThenUnfollowFromTheProfile() {
        String token = start();
        View list = tab(R.id.layout_all);
        // Following from the first card of the all filter adds 林小雨 on the server. card() lays the
        // list out again, so the icon is read from the rebound row.
        card(list).findViewById(R.id.layout_like).performClick();
        idle();
        assertEquals(asList("林小雨"), follows(token));
        assertEquals(R.mipmap.icon_like_red, icon(card(list), R.id.iv_like));

        card(list).findViewById(R.id.layout_item).performClick();
        RoommateDetailActivity d = next(main, RoommateDetailActivity.class);
        // A followed mate shows the blue icon on the profile; after unfollowing, the plain icon.
        assertEquals(R.mipmap.icon_like_blue, icon(d.getWindow().getDecorView(), R.id.iv_love));
        d.findViewById(R.id.layout_like).performClick();
        idle();
        assertTrue(follows(token).isEmpty());
        assertEquals(R.mipmap.icon_like, icon(d.getWindow().getDecorView(), R.id.iv_love));
    }

    @Test
    public void chatAsksForLoginThenNicknameThenPublishing() {
        // The mate comes from the public list without login and is handed to the profile as the
        // "mate" extra.
        MatesInfo mate = app().getAppComponent().dataManager().getWhatever(RequestUtil.INSTANCE.getWhateverAll()).blockingFirst().getData().get(0);
        RoommateDetailActivity d = Robolectric.buildActivity(RoommateDetailActivity.class, new Intent().putExtra("mate", mate)).setup().get();
        View chat = d.findViewById(R.id.btn_chat);
        // Each click meets the next gate in order. Logged out gives the LoginDialog, no nickname
        // opens PersonInfoActivity, and not public shows the PublicDialog. Each step sets one more
        // preference, so reordering them would stop at an earlier gate.
        chat.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        login("13911110000");
        chat.performClick();
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        PreferencesUtils.putString(d, Constant.INSTANCE.getNICKNAME(), "阿木");
        chat.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PublicDialog);
        PreferencesUtils.putBoolean(d, Constant.INSTANCE.getPUBLIC(), true);
        chat.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        // The chat screen is addressed by the mate's easemob id.
        assertEquals(mate.getEasemob_id(), i.getStringExtra(Constant.INSTANCE.getEXTRA_USER_ID()));
    }
    // Logs in from the latest login dialog while the server is down; the dialog stays open.
    private static void failedLogin() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_phone)).setText("13911110000");
        ((TextView) d.findViewById(R.id.et_password)).setText("123456");
        d.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(d.isShowing());
    }

    @Test
    public void aLoginThatFailsKeepsTheDialogOnTheTabTheProfileAndTheRoomListing() {
        // The errors gathered through AppTest's rxErrors must stay empty across all three failed
        // logins.
        List<Throwable> errors = rxErrors();
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
        // The card is taken while the server is still up. The account is logged out, so every chat
        // button here asks for a login.
        View c = card(tab(R.id.layout_have));
        StubServer.stop();
        c.findViewById(R.id.iv_chat).performClick();
        failedLogin();
        c.findViewById(R.id.layout_item).performClick();
        RoommateDetailActivity d = next(main, RoommateDetailActivity.class);
        d.findViewById(R.id.btn_chat).performClick();
        failedLogin();
        d.findViewById(R.id.layout_house).performClick();
        RoommateDetailHouseActivity h = next(d, RoommateDetailHouseActivity.class);
        h.findViewById(R.id.btn_chat).performClick();
        failedLogin();
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void theTabListsTheRoommatesAnewEachTimeItIsOpened() {
        // 阿房 must be absent before the second account registers, so the later presence can only
        // come from a new fetch.
        start();
        assertFalse(names(tab(R.id.layout_all)).contains("阿房"));
        String other = login("13911110009").getToken();
        RequestUtil r = RequestUtil.INSTANCE;
        app().getAppComponent().dataManager().getUpdateInfo(other, r.getUpdateInfo("阿房", "", "", "", "1", "95", "1", "", "")).blockingFirst();
        app().getAppComponent().dataManager().getPublicHave(other, r.getPublicHave(" ", "[]", "-1", "2000", "广州", "天河区", "珠江新城",
                "猎德花园", "3", "1", "1", "0", "23.1204", "113.331", "[]")).blockingFirst();
        // Logs back in as the first account before the tab is reopened from home.
        login("13911110000");
        main.findViewById(R.id.layout_home).performClick();
        idle();
        assertTrue(names(tab(R.id.layout_all)).contains("阿房"));
    }

    // The resource the avatar's picture came from (RoundedImageView keeps the picture's bitmap).
    private static int avatar(View row) {
        // The RoundedDrawable's source bitmap is where Robolectric keeps the resource id.
        return shadowOf(((RoundedDrawable) ((ImageView) row.findViewById(R.id.iv_header)).getDrawable()).getSourceBitmap()).getCreatedFromResId();
    }

    @Test
    public void aRecycledCardWithoutAPictureShowsTheDefaultAvatar() throws InterruptedException {
        start();
        AdapterView<?> list = (AdapterView<?>) tab(R.id.layout_all);
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        List<String> n = names(list);
        // With a null convertView the adapter inflates a fresh row for 陈默.
        View row = adapter.getView(n.indexOf("陈默"), null, (ViewGroup) list);
        // Polls up to 100 times at 50 ms, about 5 s, idling each time so the loaded picture can
        // replace the default icon_mine.
        for (int i = 0; i < 100 && avatar(row) == R.mipmap.icon_mine; i++) { Thread.sleep(50); idle(); }
        assertNotEquals(R.mipmap.icon_mine, avatar(row));
        // Rebinds the same row to 周周, which has no picture, so the old picture must give way to
        // the default.
        adapter.getView(n.indexOf("周周"), row, (ViewGroup) list);
        idle();
        assertEquals(R.mipmap.icon_mine, avatar(row));
    }
}
