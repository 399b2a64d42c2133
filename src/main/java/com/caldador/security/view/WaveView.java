package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave that rises from the bottom with the scan's progress (0 to 100); the wave moves on as the
 * progress changes.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float level = h - h * progress / 100f;
        float amplitude = h / 40f;
        double phase = progress / 10.0;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + (float) (amplitude * Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
