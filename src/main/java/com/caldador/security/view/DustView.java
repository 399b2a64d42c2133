package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A speck of dust that the privacy cleanup sweeps away: a filled circle the size of the view.
 */
public class DustView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DustView(Context context) {
        super(context);
        paint.setColor(Color.argb(0xb0, 0xff, 0xff, 0xff));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
