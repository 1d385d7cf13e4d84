/*
 * Drives the login, logout, phone change and agreement screens as a user would, then checks the
 * effects in shared preferences, on the server through a user-info call with the token, and in the
 * chat client. The dialog helpers click and then run the main looper, so each check sees the
 * handled reply. Rx errors that reach the global handler are collected before each test and must
 * be empty afterwards. A flow that fails without a subscriber's error handler therefore fails the
 * test even when its other checks pass.
 */
package com.evleto.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.R;
import com.evleto.mvp.api.ClodeInterface;
import com.evleto.mvp.ui.agreement.AgreementActivity;
import com.evleto.mvp.model.MatesInfo;
import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity;
import com.evleto.mvp.ui.setting.SettingActivity;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;
import com.hyphenate.chat.EMClient;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Log in from the Mine tab, log out and change phone from Settings, and the user agreement, against the replacement server.
public class LoginTest extends AppTest {

    /**
     * An instance field, so each test starts with an empty list.
     */
    private final List<Throwable> rxErrors = new ArrayList<>();

    @Before
    public void keepRxErrors() { RxJavaPlugins.setErrorHandler(rxErrors::add); }

    @After
    public void noCrash() {
        // JUnit runs this subclass @After before AppTest's, so the list is checked before the Rx
        // plugins are reset.
        assertTrue(rxErrors.toString(), rxErrors.isEmpty());
    }

    /**
     * Reads a string pref; the tests expect null once no token is stored.
     */
    private static String pref(String key) { return PreferencesUtils.getString(app(), key); }

    /**
     * Builds a main screen, switches to Mine and lets the looper settle so the login state is
     * shown.
     */
    private static MainActivityNew mineTab() {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.findViewById(R.id.layout_mine).performClick();
        idle();
        return main;
    }

    /**
     * Clicks the view and returns the newest dialog, which is the one that click opened.
     */
    private static Dialog open(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) { ((TextView) d.findViewById(id)).setText(text); }

    private static void click(Dialog d, int id) { d.findViewById(id).performClick(); idle(); }

    /**
     * Consumes the activity the screen last started, checks its class, and builds it with that
     * intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Result code of a user-info call made with the token: 0 means the server still accepts the
     * token.
     */
    private static int userInfoResult(String token) {
        return app().getAppComponent().dataManager().getUserInfo(token, RequestUtil.INSTANCE.getGetUrl(
                ClodeInterface.INSTANCE.getUserInfo(), RequestUtil.INSTANCE.getUserInfo("all"))).blockingFirst().getResult();
    }

    /**
     * Enters the phone, requests a code, then enters the code; a null code means the one the
     * server last sent to this phone. Returns the same dialog so the caller can check it.
     */
    private static Dialog loginWith(Dialog d, String phone, String code) {
        type(d, R.id.et_phone, phone);
        click(d, R.id.tv_getCode);
        type(d, R.id.et_password, code != null ? code : StubServer.lastCode(phone));
        click(d, R.id.btn_login);
        return d;
    }

    @Test
    public void newPhoneLogsInFromMineAndMineShowsLoggedIn() {
        MainActivityNew main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
        Dialog d = loginWith(open(main, R.id.layout_no_login), "13911112222", null);

        // After login the dialog is closed, and the code button shows the countdown containing 60.
        assertTrue(!d.isShowing() && ((TextView) d.findViewById(R.id.tv_getCode)).getText().toString().contains("60"));
        assertEquals("13911112222", pref(Constant.INSTANCE.getPHONE()));
        assertEquals(0, userInfoResult(pref(Constant.INSTANCE.getTOKEN())));
        // Login also logs the chat client in as the stored easemob id.
        assertEquals(pref(Constant.INSTANCE.getEASEMOB_ID()), EMClient.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_login).getVisibility());
    }

    @Test
    public void shortPhoneOrWrongCodeDoesNotLogIn() {
        MainActivityNew main = mineTab();
        Dialog d = open(main, R.id.layout_no_login);
        type(d, R.id.et_phone, "1391111");
        click(d, R.id.tv_getCode);
        // A seven-digit phone gets no code: the server records none for it.
        assertNull(StubServer.lastCode("1391111"));

        loginWith(d, "13911113333", "x");
        // A wrong code keeps the dialog open and shows the wrong-code toast.
        assertTrue(d.isShowing() && ShadowToast.showedToast("验证码错误"));
        assertNull(pref(Constant.INSTANCE.getTOKEN()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
    }

    @Test
    public void logoutFromSettingsClearsTokenAndMine() {
        String token = login("13911114444").getToken();
        MainActivityNew main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        main.findViewById(R.id.layout_setting).performClick();
        // peek leaves the intent queued for next(), and toSetting is kept to deliver the settings
        // result later.
        Intent toSetting = shadowOf(main).peekNextStartedActivity();
        SettingActivity setting = next(main, SettingActivity.class);
        click(open(setting, R.id.setting_logout), R.id.common_dialog_ok);

        assertTrue(setting.isFinishing());
        assertNull(pref(Constant.INSTANCE.getTOKEN()));
        // On the server side, the old token no longer works after logout.
        assertNotEquals(0, userInfoResult(token));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The settings result is handed to the main screen by hand; only after that must Mine show
        // the logged-out layout.
        shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), null);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_login).getVisibility());
    }

    @Test
    public void changedPhoneIsStoredAndLogsInToTheSameUser() {
        String easemob = login("13911115555").getEasemob_id();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog d = open(setting, R.id.setting_change);
        type(d, R.id.et_phone, "13911116666");
        click(d, R.id.tv_getCode);
        type(d, R.id.et_password, StubServer.lastCode("13911116666"));
        // btn_change_b confirms the change with the code that was sent to the new phone.
        click(d, R.id.btn_change_b);

        assertTrue(!d.isShowing());
        assertEquals("13911116666", pref(Constant.INSTANCE.getPHONE()));
        // Logging in with the new phone reaches the same chat user, while the old phone now gets a
        // different one.
        assertEquals(easemob, login("13911116666").getEasemob_id());
        assertNotEquals(easemob, login("13911115555").getEasemob_id());
    }

    @Test
    public void loginFromMineWithoutNetworkStaysLoggedOut() {
        MainActivityNew main = mineTab();
        // Stopped after the main screen is built, so only the login requests fail; a made-up code
        // is passed because none can be sent.
        StubServer.stop();
        Dialog d = loginWith(open(main, R.id.layout_no_login), "13911117777", "1234");
        assertTrue(d.isShowing());
        assertNull(pref(Constant.INSTANCE.getTOKEN()));
    }

    /**
     * The agreement link in the login dialog opens AgreementActivity, which shows the text and
     * update time it got from the server.
     */
    @Test
    public void agreementFromLoginDialogShowsTheServerText() {
        MainActivityNew main = mineTab();
        open(main, R.id.layout_no_login).findViewById(R.id.user_text).performClick();
        AgreementActivity a = next(main, AgreementActivity.class);
        idle();
        assertTrue(((TextView) a.findViewById(R.id.content_text)).getText().toString().contains("请如实填写个人资料和房源信息"));
        assertEquals("更新时间：2019年03月05日", ((TextView) a.findViewById(R.id.time_update)).getText().toString());
    }
    /**
     * Calls the profile screen's presenter logout directly with a fresh token; afterwards the
     * server must refuse that token.
     */
    @Test
    public void logoutThroughTheProfilesPresenterLogsOutOnTheServer() {
        String token = login("13911115555").getToken();
        // The first mate from getWhatever only serves as the 'mate' extra the profile screen is
        // built with.
        MatesInfo mate = app().getAppComponent().dataManager().getWhatever(RequestUtil.INSTANCE.getWhateverAll()).blockingFirst().getData().get(0);
        RoommateDetailActivity d = Robolectric.buildActivity(RoommateDetailActivity.class, new Intent().putExtra("mate", mate)).setup().get();
        d.getPresenter().getLogout(token, RequestUtil.INSTANCE.getLogout());
        idle();
        assertNotEquals(0, userInfoResult(token));
    }
}
