package com.evleto.mvp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evleto.mvp.R;
import com.evleto.mvp.model.QuestionInfo;
import com.evleto.mvp.ui.question.QuestionActivity;
import com.evleto.mvp.utils.RequestUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// Roommate questionnaire (job 21): four pages of my answers and what I expect, posted page by page.
public class QuestionTest extends ProfileTest {

    /**
     * Builds the screen through create, start and resume, then idles so any loading it starts on
     * open has run before the caller looks at it.
     */
    private static QuestionActivity open() {
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Clicks every id in the given order and idles only once at the end, so a trailing next click
     * has posted its page before the caller checks which page is visible.
     */
    private static void click(QuestionActivity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        idle();
    }

    /**
     * True only when the image currently shows the round selected icon; an image with no drawable
     * counts as not chosen.
     */
    private static boolean mine(QuestionActivity a, int id) { return shows((ImageView) a.findViewById(id), R.mipmap.icon_circle_select); }

    private static boolean wanted(QuestionActivity a, int id) { return shows((ImageView) a.findViewById(id), R.mipmap.icon_square_selete); }

    /**
     * Returns the index of the first visible page container, or -1 when none is visible; after a
     * successful next on the first page, model1 is visible and this returns 1.
     */
    private static int page(QuestionActivity a) {
        int[] pages = {R.id.question_model0, R.id.question_model1, R.id.question_model2, R.id.question_model3};
        for (int i = 0; i < 4; i++) if (a.findViewById(pages[i]).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    @Test
    public void answeredPagesAreStoredAndShownChosenOnTheNextOpen() {
        login("13922220004");
        QuestionActivity a = open();
        // Page 0 takes my own answers and my expectations in one go, and the trailing next posts
        // the page.
        click(a, R.id.iv_answer_sleep22, R.id.iv_answer_sleep2300, R.id.iv_answer_back240,
                R.id.iv_answer_sleep222, R.id.iv_answer_sleep002, R.id.btn_mind_back, R.id.btn_next);
        assertEquals(1, page(a));
        click(a, R.id.iv_answer_live_other, R.id.iv_answer_visitor_none2, R.id.btn_next);
        click(a, R.id.iv_answer_pet_have, R.id.btn_mind_smoke, R.id.btn_next);
        assertEquals(3, page(a));
        ((EditText) a.findViewById(R.id.et_company)).setText("evleto");
        click(a, R.id.iv_answer_master, R.id.iv_answer_loving2, R.id.btn_next);
        // Next on the last page finishes the screen instead of moving on to another page.
        assertTrue(a.isFinishing());

        // My answers and my expectations are stored and read back separately, each with its own
        // request.
        QuestionInfo my = server().getQuestionMyDatas(token(), RequestUtil.INSTANCE.getQuestionMyDatas()).blockingFirst().getData();
        QuestionInfo mate = server().getQuestionMateDatas(token(), RequestUtil.INSTANCE.getQuestionMateDatas()).blockingFirst().getData();
        // My own answers come back as single codes per question; expectations come back as
        // comma-separated lists, one entry for each ticked option in a group.
        assertEquals("2|1|1|1|1|evleto", String.join("|", my.getSleep_time(), my.getGo_home_time(), my.getShare_room(),
                my.getFeed_pet(), my.getDegree(), my.getCompany()));
        assertEquals("0,3|0,1,2|0|0,1|1", String.join("|", mate.getSleep_time(), mate.getGo_home_time(), mate.getVisitation(),
                mate.getSmoke(), mate.getMembership()));

        QuestionActivity again = open();
        // Both sleep23 and sleep2300 were clicked, in that order, but only the later one is shown
        // as chosen, so my own answer to a question holds one option at a time.
        assertTrue(mine(again, R.id.iv_answer_sleep2300) && !mine(again, R.id.iv_answer_sleep22) && mine(again, R.id.iv_answer_master));
        assertTrue(wanted(again, R.id.iv_answer_sleep222) && wanted(again, R.id.iv_answer_sleep002) && !wanted(again, R.id.iv_answer_sleep22232));
        assertTrue(wanted(again, R.id.iv_answer_back212) && wanted(again, R.id.iv_answer_back2412) && wanted(again, R.id.iv_answer_smoke_have2));
        assertEquals("evleto", ((EditText) again.findViewById(R.id.et_company)).getText().toString());
    }

    @Test
    public void refusedPageStaysAndSkipAsksFirst() {
        login("13922220005");
        QuestionActivity a = open();
        // The token is logged out on the server after the screen has opened, so the page post made
        // by the next click is expected to be refused.
        server().getLogout(token(), RequestUtil.INSTANCE.getLogout()).blockingFirst();
        click(a, R.id.iv_answer_sleep22, R.id.btn_next);
        // A refused post leaves the first page visible and the screen open.
        assertEquals(0, page(a));
        assertFalse(a.isFinishing());

        // Skip only shows a confirmation dialog; the screen finishes only after that dialog's OK
        // button is pressed.
        click(a, R.id.btn_skip);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        d.findViewById(R.id.common_dialog_ok).performClick();
        assertTrue(a.isFinishing());
    }
}
