package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button whose background fills from left to right with its progress (0 to 1) while the work
 * it started runs.
 */
public class ProgressButton extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setBtnTitle(String title) {
        setText(title);
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, (float) (getWidth() * progress), getHeight(), fillPaint);
        super.onDraw(canvas);
    }
}
