/*
 * Draws a square outline with a filled block that moves between the eight outer cells of a 3x3
 * grid inside it. Each onDraw draws the current frame, advances avance and asks for the next
 * animation frame, so the view keeps animating for as long as it is drawn.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veltetra.safetytrackteshbosscrmoficial.R;

/**
 * Indeterminate loader: a square box with a block running round its inside; setSpeed sets how far
 * the block moves on each frame.
 */
public class BoxLoaderView extends View {

    /**
     * The outer ring of a 3x3 grid as column,row pairs, walked clockwise on screen from the
     * top-left cell.
     */
    private static final int[][] RECORRIDO = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint loaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int speed = 10;
    private float avance = 0;

    public BoxLoaderView(Context context) {
        this(context, null);
    }

    public BoxLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.primaryLightColor));
        loaderPaint.setColor(ContextCompat.getColor(context, R.color.primaryDarkColor));
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setLoaderColor(int color) {
        loaderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lado = Math.min(getWidth(), getHeight());
        // Returning here skips postInvalidateOnAnimation, so the loop starts again only when the
        // view is redrawn for another reason, such as getting a size.
        if (lado <= 0) {
            return;
        }
        // E.g. lado 120 gives a border of 10 and, below, cells of (120 - 20) / 3, about 33.3
        // pixels.
        float borde = lado / 12f;
        float x0 = (getWidth() - lado) / 2f;
        float y0 = (getHeight() - lado) / 2f;
        strokePaint.setStrokeWidth(borde);
        canvas.drawRect(x0 + borde / 2, y0 + borde / 2, x0 + lado - borde / 2, y0 + lado - borde / 2, strokePaint);

        float celda = (lado - 2 * borde) / 3f;
        int actual = (int) avance;
        float fraccion = avance - actual;
        // E.g. avance 2.5 gives cell 2, which is (2,0), and moves half the way to (2,1), so the
        // block sits half a cell down in the right column.
        int[] desde = RECORRIDO[actual];
        int[] hasta = RECORRIDO[(actual + 1) % RECORRIDO.length];
        float left = x0 + borde + celda * (desde[0] + (hasta[0] - desde[0]) * fraccion);
        float top = y0 + borde + celda * (desde[1] + (hasta[1] - desde[1]) * fraccion);
        canvas.drawRect(left, top, left + celda, top + celda, loaderPaint);

        // The default speed of 10 adds 0.05 per frame, which is 20 frames per cell and 160 per
        // lap; the modulo keeps avance below 8.
        avance = (avance + speed / 200f) % RECORRIDO.length;
        postInvalidateOnAnimation();
    }
}
