/*
 * Drives the feedback screen and then reads what the server stored. The test waits for the tags
 * fetched from the server and checks two toast refusals, one for no text and one for no tag. It
 * then picks a tag, submits, and waits for the activity to finish. receivedFeedback reads the
 * server store's feedback field by reflection, so the fields of the single submission can be
 * checked.
 */
package com.sydedex.hgb.ui.mine;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.tap;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevex.hgb.ServerTest;
import com.google.gson.JsonObject;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.statement.BackOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Feedback: the server's tags, a text, submit. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest extends ServerTest {
    /** The feedback the server has received (it has no screen that shows it back). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> receivedFeedback() throws Exception {
        // getDeclaredField throws if the store has no such field, which fails the test, and
        // setAccessible lets it be read from outside the store's class.
        Object store = BackOffice.store(server);
        Field feedback = store.getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        // The cast is unchecked, hence the annotation; an element of another type would fail only
        // where it is used.
        return (List<JsonObject>) feedback.get(store);
    }

    @Test
    public void feedbackWithAServerTagReachesTheServer() throws Exception {
        logIn(server, "13800000071");
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        View tags = suggestion.findViewById(R.id.tfl_tag);
        // Only one tag is waited for; once it shows, the other four are checked straight away.
        waitUntil("the server's tags", () -> shows(tags, "订单问题"));
        for (String tag : new String[]{"功能建议", "页面卡顿", "回收价格", "其他"}) assertTrue(tag, shows(tags, tag));
        View submit = suggestion.findViewById(R.id.btn_submit);

        // With neither text nor tag, the toast asks for the text, so content is checked before the
        // tag; the second tap, with text set, gets the tag refusal.
        tap(submit);
        assertEquals("请您输入意见内容，谢谢", ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.et_content)).setText("订单页面加载很慢");
        tap(submit);
        assertEquals("请选择意见类型", ShadowToast.getTextOfLatestToast());

        tap(find(tags, "订单问题"));
        tap(submit);
        // The toast and the server's list are read only after the activity has finished, so the
        // send has completed by then.
        waitUntil("the feedback sent", suggestion::isFinishing);
        assertEquals("谢谢您宝贵的意见", ShadowToast.getTextOfLatestToast());
        List<JsonObject> received = receivedFeedback();
        assertEquals(1, received.size());
        // The chosen tag is sent as both tag and title, and with no photos picked, imgs is the
        // string "[]".
        assertEquals("订单问题", received.get(0).get("tag").getAsString());
        assertEquals("订单问题", received.get(0).get("title").getAsString());
        assertEquals("订单页面加载很慢", received.get(0).get("content").getAsString());
        assertEquals("[]", received.get(0).get("imgs").getAsString());
    }
}
