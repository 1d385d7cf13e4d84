/*
 * Tests that character tags and living habits saved from their screens come back from the server
 * on a later open. For tags, the main screen's start-up sync writes the server's labels into the
 * prefs, and the tag screen receives that string as its "label" extra; a tag counts as selected
 * when its text is white. For habits, the saved questionnaire is fetched through the DataManager,
 * serialised with Gson into the "habits" extra of a new screen, and each row's icon is compared
 * with the expected drawable.
 */
package com.evleto.mvp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleto.mvp.R;
import com.evleto.mvp.model.QuestionnaireBean;
import com.evleto.mvp.ui.character.CharacterTagsActivity;
import com.evleto.mvp.ui.habits.HabitsActivity;
import com.evleto.mvp.utils.Constant;
import com.evleto.mvp.utils.PreferencesUtils;
import com.evleto.mvp.utils.RequestUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

// Character tags (job 19) and living habits (job 20): what is saved comes back from the server on the next open.
public class TagsHabitsTest extends ProfileTest {

    // The wizard opens the tag screen with the stored labels as the "label" extra.
    private static CharacterTagsActivity openTags() {
        // The extra is whatever the last sync stored, so the reopen step checks what came from the
        // server rather than what the first screen kept in memory.
        Intent i = new Intent(app(), CharacterTagsActivity.class).putExtra("label", pref(Constant.INSTANCE.getLABELS()));
        CharacterTagsActivity a = Robolectric.buildActivity(CharacterTagsActivity.class, i).setup().get();
        idle();
        return a;
    }

    /**
     * getChildAt counts the children that are laid out, not adapter items, so the position must be
     * a row that is currently on screen.
     */
    private static TextView tag(Activity a, int grid, int position) {
        return ((RecyclerView) a.findViewById(grid)).getChildAt(position).findViewById(R.id.nature_tv_tag);
    }

    @Test
    public void savedTagsComeBackOnTheNextOpen() {
        login("13922220002");
        sync();
        CharacterTagsActivity a = openTags();
        tag(a, R.id.rv_xingge, 1).performClick();
        tag(a, R.id.rv_xingqu, 2).performClick();
        // The tag texts are read from the screen, so the expected labels string does not depend on
        // the wording of the tags.
        String nature = tag(a, R.id.rv_xingge, 1).getText().toString(), interest = tag(a, R.id.rv_xingqu, 2).getText().toString();
        a.findViewById(R.id.btn_character_save).performClick();
        idle();
        assertTrue(a.isFinishing());

        // Removing the local labels before the second sync makes the next assertion prove that the
        // value was written back from the server.
        PreferencesUtils.remove(app(), Constant.INSTANCE.getLABELS());
        sync();
        // Labels are joined nature first and interest second, with a single comma and no spaces;
        // for tags "A" and "B" the expected value is "A,B".
        assertEquals(nature + "," + interest, pref(Constant.INSTANCE.getLABELS()));
        CharacterTagsActivity again = openTags();
        // In each grid, only the saved tag among the first four shows white text; the other three
        // must not.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, tag(again, R.id.rv_xingge, i).getCurrentTextColor() == Color.WHITE);
            assertEquals(i == 2, tag(again, R.id.rv_xingqu, i).getCurrentTextColor() == Color.WHITE);
        }
        // Saving again without changes must leave the same labels string in the prefs.
        again.findViewById(R.id.btn_character_save).performClick();
        idle();
        assertEquals(nature + "," + interest, pref(Constant.INSTANCE.getLABELS()));
    }

    @Test
    public void tagsFromOneGroupOnlyReopenSelected() {
        login("13922220004");
        sync();
        CharacterTagsActivity a = openTags();
        tag(a, R.id.rv_xingqu, 2).performClick();
        a.findViewById(R.id.btn_character_save).performClick();
        idle();
        // With only an interest tag chosen, the stored labels string is that tag alone, with no
        // comma for the empty nature group.
        assertEquals(tag(a, R.id.rv_xingqu, 2).getText().toString(), pref(Constant.INSTANCE.getLABELS()));
        assertEquals(Color.WHITE, tag(openTags(), R.id.rv_xingqu, 2).getCurrentTextColor());
    }

    /**
     * Each habit row is an included layout that reuses the same option ids, so the row id scopes
     * the lookup to one row.
     */
    private static ImageView option(Activity a, int row, int id) { return a.findViewById(row).findViewById(id); }

    @Test
    public void savedHabitsComeBackOnTheNextOpen() {
        login("13922220003");
        // Without a "habits" extra the screen starts with nothing chosen.
        HabitsActivity a = Robolectric.buildActivity(HabitsActivity.class).setup().get();
        option(a, R.id.include_cohabit, R.id.iv_cant1).performClick();
        option(a, R.id.include_smoke, R.id.iv_have1).performClick();
        a.findViewById(R.id.tv_habits_save).performClick();
        idle();
        assertTrue(a.isFinishing());

        QuestionnaireBean saved = server().getQuestionnaire(token(), RequestUtil.INSTANCE.getQuestionMyDatas()).blockingFirst().getData();
        // Refusing to share is stored as "0" and smoking as "2"; the pet row was never clicked but
        // is still saved as "1".
        assertEquals("0", saved.getShare_room());
        assertEquals("2", saved.getSmoke());
        assertEquals("1", saved.getFeed_pet());
        // The reopened screen gets the server data as the Gson JSON of the fetched bean in the
        // "habits" extra.
        Intent i = new Intent(app(), HabitsActivity.class).putExtra("habits", new Gson().toJson(saved));
        HabitsActivity again = Robolectric.buildActivity(HabitsActivity.class, i).setup().get();
        assertTrue(shows(option(again, R.id.include_cohabit, R.id.iv_cant1), R.mipmap.habits_icon_together_no));
        assertTrue(shows(option(again, R.id.include_smoke, R.id.iv_have1), R.mipmap.habits_icon_smoke_have));
        // The pet icon shows the stored "1" even though no pet option was clicked on the first
        // screen.
        assertTrue(shows(option(again, R.id.include_pet, R.id.iv_can1), R.mipmap.habits_icon_pet_do));
    }
}
