/*
 * Robolectric tests of PersonInfoActivity: every field filled through its popups and sub-screens,
 * an avatar chosen in the photo picker and uploaded, a save, then a fresh sync and rebuild that
 * must show the same values. Two more tests cover an upload that fails and a save refused while
 * sex or age is missing. ProfileTest supplies login, sync, pref and token. pick drives a row's
 * popup, and answer runs the screen a click started, then returns its result through
 * receiveResult. The picker is pointed at a temporary folder holding one generated PNG through the
 * photopicker.dir property.
 */
package com.evleto.mvp.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evleto.mvp.R;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.ui.personInfo.PersonInfoActivity;
import com.evleto.mvp.ui.publichouse.PublicHouseMoreActivity;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.stubserver.StubServer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import javax.imageio.ImageIO;

import io.reactivex.android.plugins.RxAndroidPlugins;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// Personal information (job 18): each field picked on the screen, the avatar uploaded, saved, and read back from the server.
public class PersonInfoTest extends ProfileTest {

    /**
     * A fresh folder for each test, which JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Text of a TextView found in the activity's decor view.
     */
    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    // Picks an option in the popup that a row opens; gives the view the popup was anchored on.
    private static Object pick(Activity a, int row, int option) {
        a.findViewById(row).performClick();
        idle();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        // The popup's private mAnchor field holds a WeakReference to its anchor view; it is read
        // before the option is clicked.
        Object anchor = ((WeakReference<?>) ReflectionHelpers.getField(pop, "mAnchor")).get();
        pop.getContentView().findViewById(option).performClick();
        return anchor;
    }

    // Runs the screen the activity started and hands its result back.
    private static <T extends Activity> void answer(Activity from, Class<T> c, java.util.function.Consumer<T> use) {
        // The next started activity must be of class c; it is built from the same intent, acted on
        // by use, and its result code and intent are handed back to from.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), sent.getComponent().getClassName());
        T to = Robolectric.buildActivity(c, sent).setup().get();
        use.accept(to);
        shadowOf(from).receiveResult(sent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    @Test
    public void savedPersonalInfoIsWhatTheServerReturnsNext() throws Exception {
        login("13922220001");
        sync();
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.nickname)).setText("合租的小王一二三四五");
        // The nickname field keeps at most eight characters: the ten-character input is cut after
        // its eighth.
        assertEquals("合租的小王一二三", text(a, R.id.nickname));

        // A 64 by 48 PNG is the only image in the folder the picker reads.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", dir.newFile("me.png"));
        System.setProperty("photopicker.dir", dir.getRoot().getPath());
        shadowOf(app()).grantPermissions(ConstantSettingsKt.getPERSONINFO_PERMISSION());
        a.findViewById(R.id.head_icon).performClick();
        answer(a, PhotoPickerActivity.class, p -> {
            // The grid is the first child of the content view's first child; clicking position 0
            // picks the image.
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            grid.performItemClick(null, 0, 0);
        });
        // The upload finishes off the main thread, so HEAD_ICON is polled up to 100 times, 100 ms
        // apart, about ten seconds at most.
        for (int i = 0; i < 100 && pref(Constant.INSTANCE.getHEAD_ICON()).isEmpty(); i++) { Thread.sleep(100); idle(); }
        String avatar = pref(Constant.INSTANCE.getHEAD_ICON());
        // The stored avatar URL must serve at least one byte.
        try (InputStream in = new URL(avatar).openStream()) { assertTrue(in.read() >= 0); }

        pick(a, R.id.layout_sex, R.id.sex_woman);
        pick(a, R.id.layout_age, R.id.age90);
        pick(a, R.id.layout_constellation, R.id.Leo);
        pick(a, R.id.layout_home, R.id.pop_ok);
        // The job popup is anchored on the layout_job row itself.
        assertSame(a.findViewById(R.id.layout_job), pick(a, R.id.layout_job, R.id.pop_ok));
        a.findViewById(R.id.introduce).performClick();
        // introduce opens PublicHouseMoreActivity; the text typed there comes back when its back
        // button is pressed.
        answer(a, PublicHouseMoreActivity.class, m -> {
            ((EditText) m.findViewById(R.id.et_content)).setText("爱干净，作息规律");
            m.findViewById(R.id.btn_back).performClick();
        });
        assertEquals("爱干净，作息规律", text(a, R.id.introduce));
        ((ViewGroup) a.findViewById(R.id.layout_labels)).getChildAt(1).performClick();
        // Values on screen before saving, later compared field by field with the rebuilt screen.
        String[] shown = {text(a, R.id.nickname), text(a, R.id.tv_sex), text(a, R.id.tv_age), text(a, R.id.tv_constellation),
                text(a, R.id.tv_home), text(a, R.id.et_job), text(a, R.id.introduce)};
        String label = ((TextView) ((ViewGroup) a.findViewById(R.id.layout_labels)).getChildAt(1)).getText().toString();
        // No field may still read as unfilled.
        for (String s : shown) assertNotEquals(a.getString(R.string.unfill), s);
        a.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // All preferences except the token are wiped, so the next sync has to refill them from the
        // server.
        String token = token();
        PreferencesUtils.clear(app());
        PreferencesUtils.putString(app(), Constant.INSTANCE.getTOKEN(), token);
        sync();
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals(avatar, pref(Constant.INSTANCE.getHEAD_ICON()));
        assertEquals(label, pref(Constant.INSTANCE.getLABELS()));
        // The label chosen before the save is drawn in white on the rebuilt screen.
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) again.findViewById(R.id.layout_labels)).getChildAt(1)).getCurrentTextColor());
        String[] back = {text(again, R.id.nickname), text(again, R.id.tv_sex), text(again, R.id.tv_age), text(again, R.id.tv_constellation),
                text(again, R.id.tv_home), text(again, R.id.et_job), text(again, R.id.introduce)};
        assertArrayEquals(shown, back);
    }

    @Test
    public void anAvatarUploadThatFailsIsNotStoredAndSaysSo() throws Exception {
        login("13800000002");
        sync();
        String before = pref(Constant.INSTANCE.getHEAD_ICON());
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", dir.newFile("me.png"));
        System.setProperty("photopicker.dir", dir.getRoot().getPath());
        shadowOf(app()).grantPermissions(ConstantSettingsKt.getPERSONINFO_PERMISSION());
        a.findViewById(R.id.head_icon).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        PhotoPickerActivity p = Robolectric.buildActivity(PhotoPickerActivity.class, sent).setup().get();
        ((GridView) ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        // the token arrives through the main looper; the upload then finds no server
        RxAndroidPlugins.reset();
        // The result is delivered while the server still runs, and only then is the server
        // stopped.
        shadowOf(a).receiveResult(sent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        StubServer.stop();
        String fail = a.getString(R.string.head_icon_update_fail), success = a.getString(R.string.head_icon_update_success);
        // Waits up to 300 times 100 ms for either upload toast, so a success also ends the wait
        // and fails the assertion rather than timing out.
        for (int i = 0; i < 300 && !(ShadowToast.getLatestToast() != null && (fail.equals(toast()) || success.equals(toast()))); i++) { Thread.sleep(100); idle(); }
        assertEquals(fail, toast());
        // The stored avatar stays the one from before.
        assertEquals(before, pref(Constant.INSTANCE.getHEAD_ICON()));
    }

    // The app's toasts share one Toast whose custom view holds the text.
    private static String toast() { return text(ShadowToast.getLatestToast().getView(), com.hyphenate.easeui.R.id.textView1); }

    @Test
    public void aNewAccountShowsSexAndAgeUnfilledAndIsNotSavedUntilTheyAreChosen() {
        login("13922220005");
        sync();
        // An avatar URL on the stub server is stored before the screen opens.
        PreferencesUtils.putString(app(), Constant.INSTANCE.getHEAD_ICON(), StubServer.baseUrl() + "users-u1");
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals(a.getString(R.string.unfill), text(a, R.id.tv_sex));
        assertEquals(a.getString(R.string.unfill), text(a, R.id.tv_age));
        ((EditText) a.findViewById(R.id.nickname)).setText("小新");
        a.findViewById(R.id.btn_save).performClick();
        // The save is refused with the sex tip first; once sex is chosen, it is refused with the
        // age tip, and the screen stays open.
        assertEquals(a.getString(R.string.sex_empty_tips), toast());
        pick(a, R.id.layout_sex, R.id.sex_woman);
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.age_empty_tips), toast());
        assertFalse(a.isFinishing());
    }
}
