package com.evleto.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evleto.mvp.R;
import com.evleto.mvp.model.LoginInfo;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.stubserver.StubServer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Base of the tests that run the app against the replacement server: Surefire points the app at
// http://127.0.0.1:${stub.port}/ (evleto.server) and the server is started there; Rx work runs in line.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start(Integer.getInteger("stub.port"));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    // The chat stand-in lives as long as the test JVM: each test ends logged out of it.
    protected static final EMCallBack NO_CALLBACK = new EMCallBack() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String message) { }
        @Override public void onProgress(int progress, String status) { }
    };

    @After
    public void stopServer() {
        EMClient.getInstance().logout(true, NO_CALLBACK);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        StubServer.stop();
    }

    protected static MyApplication app() {
        return MyApplication.Companion.getApplication();
    }

    // Logs a phone in the way the login screens do (code, v1/fakeusers, prefs); a screen's own login is tested in LoginTest.
    protected static LoginInfo login(String phone) {
        PreferencesUtils.putString(app(), Constant.INSTANCE.getTOKEN(), null);
        app().getAppComponent().dataManager().getCode("", RequestUtil.INSTANCE.getCode(phone)).blockingFirst();
        LoginInfo info = app().getAppComponent().dataManager()
                .getLoginAdm(RequestUtil.INSTANCE.getLogin(phone, StubServer.lastCode(phone))).blockingFirst().getData();
        PreferencesUtils.putString(app(), Constant.INSTANCE.getTOKEN(), info.getToken());
        PreferencesUtils.putString(app(), Constant.INSTANCE.getEASEMOB_ID(), info.getEasemob_id());
        PreferencesUtils.putString(app(), Constant.INSTANCE.getPHONE(), phone);
        return info;
    }

    // Collects the errors that reach Rx's global handler (a stream failed and no subscriber took the error).
    protected static List<Throwable> rxErrors() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    // Fills a login dialog as a user does: phone, code request, the code the server sent (any code when it is down), log in.
    protected static void logInThrough(Dialog d, String phone) {
        ((TextView) d.findViewById(R.id.et_phone)).setText(phone);
        d.findViewById(R.id.tv_getCode).performClick();
        idle();
        String code = StubServer.lastCode(phone);
        ((TextView) d.findViewById(R.id.et_password)).setText(code == null ? "123456" : code);
        d.findViewById(R.id.btn_login).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
