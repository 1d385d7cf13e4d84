package com.evleto.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evleto.stubserver.StubServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        StubServer.stop();
    }

    protected static MyApplication app() {
        return MyApplication.Companion.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
