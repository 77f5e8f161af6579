package com.sydedex.hgb.view.activity;

import static com.cyrevex.hgb.AppTestSupport.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.network.bean.BaseBean;
import com.sydedex.hgb.model.entity.ResponseSequenceNbrMode;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.presenter.service.RetrofitClient;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * For the recycling tests: taps by visible text, the dialog on top, and the server state a later
 * step of the recycling flow starts from, set up through the app's own API client.
 */
public final class RecyclingSteps {
    private RecyclingSteps() {
    }

    /** The first input field under root. */
    public static EditText input(View root) {
        return first(root, EditText.class);
    }

    /** The first view of this type under root (an input field, a picker's wheel), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a person would (see click): the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("nothing shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            if (!(v.getParent() instanceof View)) fail("\"" + text + "\" takes no taps");
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The content of the dialog shown last (still showing). */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("the last dialog is closed", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** The showing dialog that shows this text, or null. */
    public static View dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Taps a view half a second or more after the last tap, as a person would: the app's guard
     * against double taps (ClickUtil) counts on the wall clock.
     */
    public static void click(View v) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The logged-in user's evaluation as EvaluationActivity sends it: the first storage, the best
     * answer to every question, bought this month, receipt 135790. Returns the server's quote.
     */
    public static float evaluate(String model, int... optionIds) {
        Calendar now = Calendar.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("buy_year", now.get(Calendar.YEAR));
        map.put("buy_month", now.get(Calendar.MONTH) + 1);
        map.put("images", "[\"a.png\",\"b.png\"]");
        map.put("model", model);
        StringBuilder ids = new StringBuilder();
        for (int id : optionIds) ids.append(ids.length() == 0 ? "" : ",").append(id);
        map.put("option_ids", "[" + ids + "]");
        map.put("transport_id", "135790");
        map.put("receipt_detail", "135790");
        BaseBean<Float> quote = RetrofitService.getInstance().createShowApi().getLastPriceByQuestion(map).blockingFirst();
        if (quote.getCode() != 200) fail(quote.getMsg());
        return quote.getData();
    }

    /** iPhone 13, 128G, best answers: the server's quote is 2600. */
    public static float evaluateIphone13() {
        return evaluate("iPhone 13", 1010, 11, 21, 31, 41);
    }

    /** An ordinary recycling order for the last evaluation, as EvaluatedPriceActivity submits it. */
    public static String ordinaryOrder() {
        BaseBean<ResponseSequenceNbrMode> order = RetrofitClient.getInstance().createApi()
                .submitOrdinaryOrder(new HashMap<>()).blockingFirst();
        if (order.getCode() != 200) fail(order.getMsg());
        return order.getData().getSequenceNbr();
    }

    /** An address in the user's address book, as the address screen adds it; returns its id. */
    public static int address(String name, String mobile, String area, String detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", area);
        map.put("addressDetail", detail);
        map.put("isDefault", 1);
        BaseBean<Integer> added = RetrofitService.getInstance().createShowApi().addAddress(map).blockingFirst();
        if (added.getCode() != 200) fail(added.getMsg());
        return added.getData();
    }
}
