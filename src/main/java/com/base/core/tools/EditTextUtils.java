package com.base.core.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers for input fields.
 */
public class EditTextUtils {

    private static final long SHOW_DELAY = 200L;

    /**
     * Focuses the field and opens the soft keyboard for it. Screens call this while they are being
     * created, before the window has focus, so the keyboard is asked for a moment later.
     */
    public static void showKeyWord(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.postDelayed(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT), SHOW_DELAY);
        }
    }

    /**
     * True when the field holds nothing but blanks.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }
}
