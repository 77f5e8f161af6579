/*
 * Exercises the model search screen in one sequence. An empty keyword is refused with a toast, and
 * "mate" lists both matching models but not the iPhone. Tapping one of them starts
 * EvaluationActivity with its DeviceBean, and "nokia" gives the no-match toast. Fresh activities
 * then show that both keywords were stored as history across instances, that a history tag refills
 * the search box, and that clearing history empties it for later instances too.
 */
package com.sydedex.hgb.ui.seach;

import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.view.activity.EvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching recyclable models by keyword, with the keywords kept as history. */
@RunWith(RobolectricTestRunner.class)
public class SeachActivityTest extends ServerTest {
    /**
     * Types the keyword and presses the search button. Both the empty search and the real searches
     * are sent this way.
     */
    private static void search(SeachActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.et_search)).setText(keyword);
        s.findViewById(R.id.txt_keyword_search).performClick();
    }

    @Test
    public void findsModelsOpensTheEvaluationAndKeepsTheKeywords() {
        SeachActivity seach = Robolectric.buildActivity(SeachActivity.class).setup().get();
        // requireView throws if the fragment has no view; setup() has already created it. The same
        // view is then reused by each later wait.
        View results = seach.getMSearchResult().requireView();
        search(seach, "");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        search(seach, "mate");
        waitUntil("the matches", () -> shows(results, "华为 Mate 40 Pro") && shows(results, "华为 MatePad 11"));
        assertFalse(shows(results, "iPhone 13"));
        tap(results, "华为 MatePad 11");
        Intent evaluate = shadowOf(seach).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        // The DeviceBean travels as a Serializable extra under devicesData. Its question field
        // must be the value the server holds for the tapped model.
        assertEquals("202", ((DeviceBean) evaluate.getSerializableExtra("devicesData")).getQuestion());

        search(seach, "nokia");
        waitUntil("no match", () -> "未找到相关机型".contentEquals(ShadowToast.getTextOfLatestToast()));

        // A new search screen lists the kept keywords; a tag fills the box, the bin clears them.
        SeachActivity again = Robolectric.buildActivity(SeachActivity.class).setup().get();
        // The keywords are read from a new activity, which shows that they outlived the first
        // instance rather than sitting only in its memory.
        View home = again.getMSearchHome().requireView();
        assertTrue(shows(home, "mate") && shows(home, "nokia"));
        tap(home, "mate");
        assertEquals("mate", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        again.findViewById(R.id.iv_clear_history).performClick();
        assertFalse(shows(home, "mate") || shows(home, "nokia"));
        // A third instance is built after the clear to show that the clear reached the stored
        // history, not only the list on screen.
        View later = Robolectric.buildActivity(SeachActivity.class).setup().get().getMSearchHome().requireView();
        assertFalse(shows(later, "mate"));
    }
}
