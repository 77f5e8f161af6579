/*
 * Styles text in a TextView or Button in place: it sizes, colours, underlines, bolds or strikes
 * through parts of the text, or sets icons beside it. Most span helpers rebuild a SpannableString
 * from getText().toString(), which holds plain text only, so each call drops spans set by an
 * earlier call, and two calls on one view do not add up. The try/catch helpers swallow a bad index
 * range and leave the view as it was. setUnderLineAndColor and setUnderLineAndColor02 both mark
 * text through markUnderLineAndColor. replaceCharacter works on a String alone.
 */
package com.base.core.tools.viewutils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {


    /**
     * 设置textview某些字体大小不一样
     *
     * @param tv          需要设置的tv
     * @param startIndex  开始位置
     * @param endIndex    结束位置
     * @param colorString 字体大小
     */
    public static void setPartialSize(@NonNull TextView tv, int startIndex, int endIndex, int colorString) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // The true flag makes the size density-independent pixels. A start or end outside the
            // text, or an end below the start, makes setSpan throw, and the catch keeps the old
            // text.
            detailStr.setSpan(new AbsoluteSizeSpan(colorString, true), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }

    }

    /**
     * 设置button 某些字体大小不一样
     *
     * @param tv          需要设置的button
     * @param startIndex  开始位置
     * @param endIndex    结束位置
     * @param colorString 字体大小
     */
    public static void setButtonPartialSize(@NonNull Button tv, int startIndex, int endIndex, int colorString) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // Same as setPartialSize, but for a Button; any earlier spans on its text are lost.
            detailStr.setSpan(new AbsoluteSizeSpan(colorString, true), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }

    }



    /**
     * 设置textview某些字体颜色不一样
     *
     * @param tv          需要设置的tv
     * @param startIndex  开始位置
     * @param endIndex    结束位置
     * @param colorString 颜色资源id
     */
    public static void setPartialColor(@NonNull TextView tv, int startIndex, int endIndex, int colorString) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // The last argument is resolved as a colour resource id through the view's context,
            // not used as a raw colour value.
            detailStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), colorString)), startIndex,
                    endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }

    }


    /**
     * 设置textview 下划线
     */
    public static void setUnderLine(@NonNull TextView tv) {
        // With text present, the whole text gets an UnderlineSpan; only a null text falls back to
        // the paint flag.
        if (tv.getText() != null) {
            String content = tv.getText().toString();
            SpannableString spannableString = new SpannableString(content);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, content.length(), 0);
            tv.setText(spannableString);
            spannableString.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        } else {
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static void setUnderLin() {

    }

    /**
     * 设置textview中指定文字的下划线和颜色
     *
     * @param tv            需要设置的tv
     * @param underLineText 需要下划线的文字
     * @param colorRes      颜色资源id
     */
    public static void setUnderLineAndColor(@NonNull TextView tv, String underLineText, @ColorRes int colorRes) {
        // Every occurrence of the text is marked. Text that does not occur, or is empty, leaves
        // the view unchanged.
        String content = tv.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        if (markUnderLineAndColor(tv, spannableString, content, underLineText, colorRes)) {
            tv.setText(spannableString);
        }
    }

    /**
     * 设置textview中两段指定文字的下划线和颜色
     *
     * @param tv         需要设置的tv
     * @param firstText  第一段需要下划线的文字
     * @param secondText 第二段需要下划线的文字
     * @param colorRes   颜色资源id
     */
    public static void setUnderLineAndColor02(@NonNull TextView tv, String firstText, String secondText, @ColorRes int colorRes) {
        String content = tv.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        // Non-short-circuit OR, so the second text is marked even when the first was found.
        boolean marked = markUnderLineAndColor(tv, spannableString, content, firstText, colorRes)
                | markUnderLineAndColor(tv, spannableString, content, secondText, colorRes);
        if (marked) {
            tv.setText(spannableString);
        }
    }

    /**
     * Adds an underline and colour span to each occurrence of target and reports whether any
     * occurrence was found. The search resumes at the end of the last match, so matches never
     * overlap: in "abcab" with target "ab", it marks 0..2 and then 3..5, and in "aaa" with target
     * "aa", it marks only 0..2.
     */
    private static boolean markUnderLineAndColor(TextView tv, Spannable spannable, String content, String target, @ColorRes int colorRes) {
        if (target == null || target.isEmpty()) {
            return false;
        }
        // The colour is resolved once, before the loop, and shared by all matches.
        int color = ContextCompat.getColor(tv.getContext(), colorRes);
        boolean found = false;
        int start = content.indexOf(target);
        while (start >= 0) {
            int end = start + target.length();
            spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
            start = content.indexOf(target, end);
        }
        return found;
    }

    /**
     * 设置textview 中划线（删除线）
     */
    public static void setMiddleLine(@NonNull TextView tv) {
        // The flag is added to the paint, so it stays when the text changes later.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 清除下划线
     *
     * @param tv
     */
    public static void clearUnderLine(@NonNull TextView tv) {
        // Only the underline paint flag is cleared, and every UnderlineSpan on the text is removed.
        tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        // Unlike the other helpers, this wraps the CharSequence itself, so spans other than
        // underlines stay on the text.
        SpannableString spannable = new SpannableString(tv.getText());
        for (UnderlineSpan span : spannable.getSpans(0, spannable.length(), UnderlineSpan.class)) {
            spannable.removeSpan(span);
        }
        tv.setText(spannable);
    }

    /**
     * 替换字符成指定的字符
     */
    @NonNull
    public static String replaceCharacter(@NonNull String text) {
        String modify = "";
        // Turns full-width punctuation into its ASCII form, for example "【A】！" becomes "[A]!".
        text = text.replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!")
                .replaceAll("：", ":")
                .replaceAll("（", "(")
                .replaceAll("）", ")");
        // Then 『 and 』 are removed and the ends are trimmed, so "『B』 " gives "B".
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(text);
        modify = m.replaceAll("").trim();
        return modify;
    }

    /**
     * 设置textview左边图片
     */
    public static void setPictureLeft(@NonNull TextView tv, int drawableId) {
        Drawable drawable =
                ContextCompat.getDrawable(tv.getContext(), drawableId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to its
        // minimum size; without this the icon can be drawn with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // The other three sides are set to null, so any top, right or bottom icon already on the
        // view is removed.
        tv.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * 设置textview右边图片
     */
    public static void setPictureRight(@NonNull TextView tv, int drawableId) {
        Drawable drawable =
                ContextCompat.getDrawable(tv.getContext(), drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置textview左边右边设置图片
     */
    public static void setRightAndLeft(@NonNull TextView tv, int drawableIdLeft, int drawableIdRight) {
        Drawable drawableLeft =
                ContextCompat.getDrawable(tv.getContext(), drawableIdLeft);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());

        Drawable drawableRight =
                ContextCompat.getDrawable(tv.getContext(), drawableIdRight);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());

        // Both icons are set in one call, so each replaces whatever was on its side, and top and
        // bottom are cleared.
        tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }


    /**
     * 显示拉消费记录里面的钱加粗字体以及大小
     */
    public static void setMoneyBoldStyle(@NonNull TextView tv, int textSize) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // The span starts at index 1, so the first character stays as it was. For "$12.50"
            // (length 6), "12.50" at 1..6 becomes bold and resized.
            detailStr.setSpan(new StyleSpan(Typeface.BOLD), 1, tv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailStr.setSpan(new AbsoluteSizeSpan(textSize, true), 1, tv.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }
    }


    /**
     * 显示拉消费记录里面的钱加加大字体以及大小
     */
    public static void setMoneyBigStyle(@NonNull TextView tv, int textSize) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // The end is length - 2, so the first character and the last two keep their size. For
            // "$12.50", only "12." at 1..4 is resized. Text shorter than three characters puts the
            // end before the start, and the exception is swallowed.
            detailStr.setSpan(new AbsoluteSizeSpan(textSize, true), 1, tv.getText().length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }
    }


    /**
     * 显示记录里面加粗字体以及大小
     */
    public static void setMoneyDayBoldStyle(@NonNull TextView tv, int textSize) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // Bold covers everything after the first character, but the size leaves out the last
            // two. If the size span throws, the bold span is already on detailStr but setText is
            // never reached, so the view shows neither.
            detailStr.setSpan(new StyleSpan(Typeface.BOLD), 1, tv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailStr.setSpan(new AbsoluteSizeSpan(textSize, true), 1, tv.getText().length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }
    }


    /**
     * 显示拉消费记录里面末尾字体以及大小
     */
    public static void setMoneyBoldStyleEnd(@NonNull TextView tv, int textSize) {
        try {
            String orderStatus = tv.getText().toString();
            Spannable detailStr = new SpannableString(orderStatus);
            // Only the last character is styled, and NORMAL sets no bold on it. Empty text gives a
            // start of -1, which throws and is caught.
            detailStr.setSpan(new StyleSpan(Typeface.NORMAL), tv.getText().length() - 1, tv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailStr.setSpan(new AbsoluteSizeSpan(textSize, true), tv.getText().length() - 1, tv.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(detailStr);
        } catch (Exception ignore) {

        }
    }


}
