/*
 * Draws a grey line between the first and last node centres, a highlighted segment up to the
 * currentCount-th node, and maxCount circles spaced evenly along the line. The two setters clamp
 * against each other so that currentCount stays within 0..maxCount and maxCount stays at least 1,
 * and each setter redraws.
 */
package com.sydedex.hgb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步骤进度条：maxCount个节点连成一条线，前currentCount个节点及其之间的线高亮
 */
public class StepProgressView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_DONE = Color.parseColor("#FFCC33");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Node radius is 5 dp; the line width is set to 2 dp on the shared paint.
     */
    private final float radius;

    private int maxCount = 1;
    private int currentCount = 0;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 5 * density;
        paint.setStrokeWidth(2 * density);
    }

    /**
     * 总步数，至少为1
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        // Lowering the total pulls the current step down with it; for example, a current step of 4
        // becomes 3 when the total is set to 3.
        if (currentCount > this.maxCount) {
            currentCount = this.maxCount;
        }
        invalidate();
    }

    /**
     * 当前完成到第几步（从1开始），超出范围时取边界值
     */
    public void setCurrentCount(int currentCount) {
        this.currentCount = Math.max(0, Math.min(currentCount, maxCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the circle diameter plus padding; width uses the parent's spec, so
        // wrap_content takes the available width.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ends are inset by the radius so the first and last circles are not cut off.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For example, with width 300, no padding and radius 5, left is 5 and right is 295; with 5
        // steps the gap is 72.5, so nodes sit at 5, 77.5, 150, 222.5 and 295.
        float gap = maxCount > 1 ? (right - left) / (maxCount - 1) : 0;

        // 底线
        paint.setColor(COLOR_NORMAL);
        canvas.drawLine(left, cy, right, cy, paint);
        // 已完成部分
        if (currentCount > 1) {
            paint.setColor(COLOR_DONE);
            canvas.drawLine(left, cy, left + gap * (currentCount - 1), cy, paint);
        }
        // 节点
        for (int i = 0; i < maxCount; i++) {
            // A single step has no line length to divide, so its node is centred.
            float cx = maxCount > 1 ? left + gap * i : (left + right) / 2f;
            paint.setColor(i < currentCount ? COLOR_DONE : COLOR_NORMAL);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
