package com.evleto.mvp.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evleto.mvp.AppTest;
import com.evleto.mvp.data.source.DataManager;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Shared steps of the publish tests: the server seen through the app's DataManager, screens started for a result.
abstract class PublishTestBase extends AppTest {

    static DataManager dm() { return app().getAppComponent().dataManager(); }

    static String token() { return PreferencesUtils.getString(app(), Constant.INSTANCE.getTOKEN()); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static Intent next(Activity from, Class<?> c) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), sent.getComponent().getClassName());
        return sent;
    }

    // Hands a result back the way Android returns to the caller (paused, result, resumed).
    static void result(ActivityController<?> to, Intent sent, int code, Intent data) {
        to.pause();
        shadowOf(to.get()).receiveResult(sent, code, data);
        to.resume();
        idle();
    }

    // Runs the screen the caller started and hands its result back.
    static <T extends Activity> T answer(ActivityController<?> from, Class<T> c, Consumer<T> use) {
        Intent sent = next(from.get(), c);
        T to = Robolectric.buildActivity(c, sent).setup().get();
        use.accept(to);
        idle();
        result(from, sent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        return to;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(100); idle(); }
    }
}
