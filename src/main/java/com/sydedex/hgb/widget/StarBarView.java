/*
 * Draws five stars from one reused Path and fills each by the part of starRating that falls on it,
 * clipping a yellow copy over a grey one. Touch down, move and up map the x position to a rating
 * in half-star steps through ratingAt, and the view redraws only when the value changes. Star size
 * and gap are fixed dp values, converted to px once in the constructor.
 */
package com.sydedex.hgb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分控件：5颗星，点击或滑动选择评分，以半颗星为单位（点在一颗星的左半边为半星）
 */
public class StarBarView extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#FFCC33");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * 星星大小、间距（px）
     */
    private final int starSize;
    private final int starSpace;
    /**
     * 当前评分，默认满分
     */
    private float starRating = STAR_COUNT;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The dp values are converted to px with rounding; for example, density 3 gives 72 px
        // stars and 24 px gaps.
        starSize = (int) (24 * density + 0.5f);
        starSpace = (int) (8 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getStarRating() {
        return starRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with 72 px stars, 24 px gaps and no padding, the view is 5*72 + 4*24 = 456
        // px wide and 72 high. resolveSize lets an exact or smaller parent spec win.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view returns false, so the touch goes on to views below.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag, so sliding across the
                // stars keeps changing the rating.
                getParent().requestDisallowInterceptTouchEvent(true);
                // 按下也按当前位置评分，继续往下处理
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float rating = ratingAt(event.getX());
                // Ratings are exact halves, so the float comparison is reliable here.
                if (rating != starRating) {
                    starRating = rating;
                    invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // performClick runs on release so click listeners and accessibility see the
                    // tap.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, get View's default handling; the rating from the
                // last move is kept.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 触摸位置换算成评分：最少半颗星，最多满分
     */
    private float ratingAt(float x) {
        float offset = x - getPaddingLeft();
        // Each slot is one star plus the gap after it. With 72 px stars, 24 px gaps and no
        // padding, x 100 gives slot 1 and 4 px into it, so 1.5; x 150 gives 2; x 80 lies in the
        // first gap and gives 1.
        int index = (int) (offset / (starSize + starSpace));
        if (index < 0) {
            // Far left of the padding gives the 0.5 minimum. A position just left of the first
            // star truncates to slot 0, and its negative inStar also yields 0.5.
            return 0.5f;
        }
        if (index >= STAR_COUNT) {
            return STAR_COUNT;
        }
        float inStar = offset - index * (starSize + starSpace);
        return inStar < starSize / 2f ? index + 0.5f : index + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (starSize + starSpace);
            buildStar(left, top);
            paint.setColor(COLOR_NORMAL);
            canvas.drawPath(starPath, paint);
            // For example, a rating of 2.5 fills stars 0 and 1 fully, star 2 half, and leaves
            // stars 3 and 4 grey.
            float fill = Math.min(1f, Math.max(0f, starRating - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left share of this star's square, so the yellow copy
                // covers just that fraction.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(COLOR_SELECTED);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 以(left, top)为左上角、starSize为边长的五角星
     */
    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // The inner points sit at 0.4 of the outer radius, which sets how deep the notches are.
        float inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius every 36 degrees, starting at
        // -90 degrees so the first tip points straight up.
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float px = (float) (cx + r * Math.cos(angle));
            float py = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
