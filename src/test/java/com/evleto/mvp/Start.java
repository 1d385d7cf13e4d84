package com.evleto.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static com.evleto.mvp.api.ConstantSettingsKt.getHOME_PERMISSION;

import com.evleto.mvp.ui.main2.MainActivityNew;
import com.evleto.mvp.ui.welcome.ActivityWelcome;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The README start: the replacement server, MyApplication, the launcher ActivityWelcome, (splash,) MainActivityNew;
// prints the texts the main screen shows and saves target/start.png. Runs only when named (-Dtest=Start).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start extends AppTest {

    public static final List<String> route = new ArrayList<>();

    // Starts the launcher and follows each started screen on the app's clock until the main screen is up.
    public static MainActivityNew startApp() throws Exception {
        route.clear();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        shadowOf(app()).grantPermissions(getHOME_PERMISSION()); // the user allows location
        Activity a = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        for (int s = 0; s < 30 && !(a instanceof MainActivityNew); s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                route.add(next.getComponent().getShortClassName());
                a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        idle();
        return (MainActivityNew) a;
    }

    // The app's own main thread: replies reach the screens through the main looper, as on a device.
    @Test
    public void start() throws Exception {
        RxAndroidPlugins.reset();
        MainActivityNew main = startApp();
        View root = main.getWindow().getDecorView();
        System.out.println("route: ActivityWelcome -> " + String.join(" -> ", route));
        for (String t : texts(root)) System.out.println(t);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    // The texts of the views shown under v, in layout order.
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
