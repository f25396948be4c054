/*
 * Draws a circular progress indicator: a light grey full ring, a blue arc over it that sweeps
 * clockwise from twelve o'clock in proportion to a progress of 0 to 100, and an optional centred
 * text. setProgress and setText only store their values and call invalidate, so the next onDraw
 * picks them up. onDraw fits the ring into the largest square centred in the view and reuses the
 * paints and bounds built once per instance.
 */
package com.brivofen.kuka.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress view: grey full ring, blue arc for the progress (0..100) and a centred text.
 */
public class CircularProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Arc bounds, reset in place on each draw so that drawing allocates no new rectangle.
     */
    private final RectF oval = new RectF();

    private float progress = 0f;
    private String text = "";

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Ring and arc width is 6 dp in pixels, e.g. 18 px at density 3.
        float stroke = 6 * density;

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#2E8FFF"));

        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    /**
     * Sets the progress, clamped to 0..100, and redraws.
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, so the sweep never goes negative or past one full turn.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Sets the centred text (null shows nothing) and redraws.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(w, h);
        // Half the stroke is inset on each side because a stroke is centred on the oval's edge;
        // e.g. a 300x200 view with an 18 px stroke gives the oval (59, 9) to (241, 191).
        float left = (w - size) / 2f + half;
        float top = (h - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);

        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is twelve o'clock; a progress of 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, arcPaint);

        if (!text.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent puts the baseline
            // below the centre by half the glyph height, which centres the text vertically.
            float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, w / 2f, baseline, textPaint);
        }
    }
}
