/*
 * Draws a row of step dots joined by a line, with each step's label under its dot; steps up to the
 * completed index get the progress colour and the rest get the bar colour. The setters only store
 * values and return the view for chaining, so nothing changes on screen until drawView asks for a
 * new measure and draw. onMeasure takes its height from the dot, the gap and the text metrics, and
 * onDraw lays the steps out in equal cells across the width.
 */
package com.sydedex.hgb.widget.stepsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步骤条：一排圆点由横线相连，每个圆点下方是它的文字；
 * 到completedPosition（从0开始）为止的圆点、连线和文字用进度色，其余用底色。
 * 设置项都返回自身，设置完调用drawView()刷新。
 */
public class StepsView extends View {

    private static final int LABEL_COLOR = Color.parseColor("#333333");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float textGap;

    private String[] labels = new String[0];
    private int barColorIndicator = Color.parseColor("#999999");
    private int progressColorIndicator = Color.parseColor("#FFCC33");
    private int completedPosition = 0;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted once, here, from dp (and the text size from sp) using the display
        // density.
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        radius = 5 * density;
        textGap = 6 * density;
        paint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels == null ? new String[0] : labels;
        return this;
    }

    public StepsView setBarColorIndicator(int barColorIndicator) {
        this.barColorIndicator = barColorIndicator;
        return this;
    }

    public StepsView setProgressColorIndicator(int progressColorIndicator) {
        this.progressColorIndicator = progressColorIndicator;
        return this;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
        return this;
    }

    /**
     * 按当前设置重新测量并绘制
     */
    public void drawView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is padding + dot diameter + gap + one text line; with density 2 that is 20 + 12
        // px plus padding and the line height, and + 0.5f rounds to the nearest pixel before the
        // cast.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + textGap
                + (fm.descent - fm.ascent) + 0.5f);
        // The width takes what the parent's spec allows; the height is the wanted height, clipped
        // to any limit in the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = labels.length;
        if (count == 0) {
            return;
        }
        // 每个步骤占等宽的一格，圆点在格子中间
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = contentWidth / count;
        float cy = getPaddingTop() + radius;
        // With 300 px of content and three labels, cells are 100 px wide and the dots sit at 50,
        // 150 and 250 px.
        float firstX = getPaddingLeft() + cell / 2f;
        float lastX = firstX + cell * (count - 1);
        // Clamped to the last step, so a larger completedPosition fills every step, while a
        // negative one leaves every dot in the bar colour.
        int done = Math.min(completedPosition, count - 1);

        paint.setColor(barColorIndicator);
        canvas.drawLine(firstX, cy, lastX, cy, paint);
        // The bar line spans all dots and the progress part is drawn over it; with done 1 in the
        // example it runs from 50 to 150 px, and with done 0 no progress line is drawn.
        if (done > 0) {
            paint.setColor(progressColorIndicator);
            canvas.drawLine(firstX, cy, firstX + cell * done, cy, paint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting it puts the top of the text just below the gap under
        // the dot.
        float baseline = cy + radius + textGap - fm.ascent;
        for (int i = 0; i < count; i++) {
            float cx = firstX + cell * i;
            boolean completed = i <= done;
            paint.setColor(completed ? progressColorIndicator : barColorIndicator);
            canvas.drawCircle(cx, cy, radius, paint);
            textPaint.setColor(completed ? LABEL_COLOR : barColorIndicator);
            // A null label still gets its dot; only its text is skipped.
            if (labels[i] != null) {
                canvas.drawText(labels[i], cx, baseline, textPaint);
            }
        }
    }
}
