/*
 * Publishes a room listing end to end and then deletes it. Two real PNG files are written to a
 * temporary folder, picked through the photo picker and uploaded; the compound comes from a faked
 * search result, the room count from a wheel in a popup, room A's occupant from a dialog, and the
 * description from a second screen whose result is handed back. The listing is then read back
 * through the DataManager, and each picture URL is downloaded and compared byte for byte with the
 * written files. A second test stops the stub server and checks that loading a listing without a
 * network neither reports RxJava errors nor closes the screen.
 */
package com.evleto.mvp.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evleto.mvp.R;
import com.evleto.mvp.api.ConstantSettingsKt;
import com.evleto.mvp.model.MateHouseInfo;
import com.evleto.mvp.model.UploadImageInfo;
import com.evleto.mvp.ui.publichouse.PublicHouseActivity;
import com.evleto.mvp.ui.publichouse.PublicHouseMoreActivity;
import com.evleto.mvp.ui.search.SearchActivity;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.evleto.mvp.views.wheel.WheelView;
import com.evleto.stubserver.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// A room listing (job 15): two pictures picked and uploaded, compound, other room, description; published, reopened for edit, deleted.
public class PublicHouseTest extends PublishTestBase {

    /**
     * A new folder for each test holds the pictures the picker is pointed at.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The current user's listing as the server now holds it; once the listing is deleted its
     * community comes back null.
     */
    private static MateHouseInfo house() {
        return dm().getPublicHouseDatas(token(), RequestUtil.INSTANCE.getPublicHouseData()).blockingFirst().getData();
    }

    /**
     * Images are compared as Base64 strings because byte arrays have no value equality, so a set
     * of arrays could not be compared with another.
     */
    private static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    @Test
    public void roomWithTwoPicturesIsPublishedAndItsPicturesLoadFromTheServer() throws Exception {
        login("13933330005");
        Set<String> files = new HashSet<>();
        // The widths 40 and 80 (by 30) make the two PNGs differ, so the set holds two entries
        // rather than one.
        for (int i = 1; i <= 2; i++) {
            File f = dir.newFile("room" + i + ".png");
            ImageIO.write(new BufferedImage(40 * i, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            files.add(b64(Files.readAllBytes(f.toPath())));
        }
        // The temporary folder is passed through a system property before the picker is opened.
        System.setProperty("photopicker.dir", dir.getRoot().getPath());
        shadowOf(app()).grantPermissions(ConstantSettingsKt.getPERSONINFO_PERMISSION());
        ActivityController<PublicHouseActivity> c = Robolectric.buildActivity(PublicHouseActivity.class).setup();
        idle();
        PublicHouseActivity a = c.get();
        RecyclerView pics = a.findViewById(R.id.lv_house_pics);
        // Position 0 of the picture list holds the add cell that opens the picker.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_add).performClick();
        // The picker's views are found by position: the content root's child 1 is the grid and
        // child 0 is the button that confirms the choice; the first two grid items are picked.
        answer(c, PhotoPickerActivity.class, p -> {
            ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
            android.widget.GridView grid = (android.widget.GridView) root.getChildAt(1);
            grid.performItemClick(null, 0, 0);
            grid.performItemClick(null, 1, 1);
            root.getChildAt(0).performClick();
        });
        // With two pictures picked, the picture list holds four items.
        assertEquals(4, pics.getAdapter().getItemCount());

        a.findViewById(R.id.layout_village).performClick();
        // The search screen is not run; its result is faked with the same extras SearchActivity
        // returns for a picked compound.
        result(c, next(a, SearchActivity.class), Activity.RESULT_OK, new Intent().putExtra("address", "猎德花园")
                .putExtra("lat", 23.1204).putExtra("lon", 113.331).putExtra("district", "天河区").putExtra("region", "珠江新城"));
        ((EditText) a.findViewById(R.id.et_price)).setText("2300");
        a.findViewById(R.id.layout_house_type).performClick();
        View type = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Three rooms with room B filled in, then back to two: room B is hidden and not sent.
        ((WheelView) type.findViewById(R.id.wv_room)).setCurrentItem(2);
        type.findViewById(R.id.pop_ok).performClick();
        a.findViewById(R.id.layout_room_b).performClick();
        // Room B is filled in as lived in by nobody, so the test can check that a hidden room B is
        // not sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_live_none).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        a.findViewById(R.id.layout_house_type).performClick();
        type = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((WheelView) type.findViewById(R.id.wv_room)).setCurrentItem(1);
        type.findViewById(R.id.pop_ok).performClick();
        // Going back to two rooms hides the room B row.
        assertEquals(View.GONE, a.findViewById(R.id.layout_room_b).getVisibility());
        a.findViewById(R.id.layout_room_a).performClick();
        Dialog room = ShadowDialog.getLatestDialog();
        room.findViewById(R.id.layout_live_my).performClick();
        room.findViewById(R.id.btn_ok).performClick();
        a.findViewById(R.id.et_description).performClick();
        // The description is typed on a separate screen and reaches this one as that screen's
        // result when it goes back.
        answer(c, PublicHouseMoreActivity.class, m -> {
            ((EditText) m.findViewById(R.id.et_content)).setText("近地铁，朝南");
            m.findViewById(R.id.btn_back).performClick();
        });
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting uploads the pictures, so the test polls for the screen to finish, up to 100
        // checks 100 ms apart, about ten seconds.
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        MateHouseInfo h = house();
        assertEquals("猎德花园", h.getCommunity());
        assertEquals(2, h.getBedroom());
        assertEquals("近地铁，朝南", h.getDescription());
        // Only room A is listed under other rooms, with the live-myself label, though room B was
        // filled in before the room count went down.
        assertEquals(1, h.getOther().size());
        assertEquals(a.getString(R.string.live_myself), h.getOther().get(0).getLabel());
        Set<String> served = new HashSet<>();
        // Each picture is downloaded from the URL the server gave, and the set of served images
        // must equal the set of written files.
        for (UploadImageInfo p : h.getPicture())
            try (InputStream in = new URL(p.getUrl()).openStream()) { served.add(b64(in.readAllBytes())); }
        assertEquals(files, served);

        // A fresh screen loads the stored listing for editing: the price and both pictures come
        // back.
        PublicHouseActivity edit = Robolectric.buildActivity(PublicHouseActivity.class).setup().get();
        idle();
        assertEquals("2300", text(edit.getWindow().getDecorView(), R.id.et_price));
        assertEquals(4, ((RecyclerView) edit.findViewById(R.id.lv_house_pics)).getAdapter().getItemCount());
        // Delete asks for confirmation first; only after OK does the screen finish and the server
        // lose the listing.
        edit.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertNull(house().getCommunity());
    }

    @Test
    public void aListingLoadedWithoutANetworkKeepsTheScreenOpen() {
        // Errors collected through rxErrors must stay empty for the whole test.
        List<Throwable> errors = rxErrors();
        login("13933330008");
        // The user is marked as having published, so the screen has a listing to load while the
        // server is down.
        PreferencesUtils.putBoolean(app(), Constant.INSTANCE.getPUBLIC(), true);
        // The server is stopped only after login, so a token is stored but the load cannot reach
        // the server.
        StubServer.stop();
        PublicHouseActivity edit = Robolectric.buildActivity(PublicHouseActivity.class).setup().get();
        idle();
        assertTrue(errors.toString(), errors.isEmpty());
        assertFalse(edit.isFinishing());
    }
}
