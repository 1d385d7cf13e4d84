/*
 * Tests the address search screen: a keyword typed into the search field, followed by an idle,
 * fills the tip list, and picking a tip puts the place's name, coordinates, district and region
 * into the result. The "all" extra decides whether places other than compounds are listed. The
 * tests also check that editing the keyword empties the shown list before the new reply arrives,
 * and that a tip with no place leaves the screen open.
 */
package com.evleto.mvp.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evleto.mvp.R;
import com.evleto.mvp.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

// Address search (job 17): typed keyword, tips from the place search for the city, a pick returns the place.
public class SearchTest extends PublishTestBase {

    /**
     * setText on the search field starts the lookup; the idle lets its reply fill the list before
     * the caller counts tips.
     */
    private static SearchActivity search(boolean all, String keyword) {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class).putExtra("all", all)).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText(keyword);
        idle();
        return s;
    }

    private static ListView tips(SearchActivity s) { return s.findViewById(R.id.lv_search); }

    @Test
    public void pickedCompoundComesBackWithItsCoordinatesAndArea() {
        SearchActivity s = search(false, "猎德");
        assertEquals(1, tips(s).getAdapter().getCount());
        // The only tip is at position 0; its coordinates are compared within 1e-9.
        tips(s).performItemClick(null, 0, 0);
        idle();
        Intent r = shadowOf(s).getResultIntent();
        assertEquals("猎德花园", r.getStringExtra("address"));
        assertEquals(23.1204, r.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.331, r.getDoubleExtra("lon", 0), 1e-9);
        assertEquals("天河区", r.getStringExtra("district"));
        assertEquals("珠江新城", r.getStringExtra("region"));
    }

    @Test
    public void placesOtherThanCompoundsOnlyWhenAllPlacesAreAsked() {
        // The same keyword gives no tips when only compounds are asked for, and one tip when all
        // places are asked for.
        assertEquals(0, tips(search(false, "天河城")).getAdapter().getCount());
        ListView all = tips(search(true, "天河城"));
        assertEquals(1, all.getAdapter().getCount());
    }

    @Test
    public void editedKeywordTakesTheOldTipsAwayBeforeTheReply() {
        SearchActivity s = search(false, "猎德");
        ListView lv = tips(s);
        // getChildCount counts rows laid out on screen, not adapter items, so it shows what the
        // list is displaying.
        assertEquals(1, lv.getChildCount());
        ((EditText) s.findViewById(R.id.et_search)).setText("猎德花园");
        // The list is measured and laid out at its unchanged size without idling, so the child
        // count shows its state right after the edit, before any reply: zero rows.
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        assertEquals(0, lv.getChildCount());
        idle();
        // After idling, the reply for the new keyword brings one tip back.
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void keywordTipWithoutAPlaceIsNotPicked() {
        SearchActivity s = search(true, "石牌");
        assertEquals(1, tips(s).getAdapter().getCount());
        // Picking a tip that has no place attached keeps the screen open.
        tips(s).performItemClick(null, 0, 0);
        idle();
        assertFalse(s.isFinishing());
    }
}
