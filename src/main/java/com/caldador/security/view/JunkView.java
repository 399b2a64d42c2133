package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A piece of junk that the junk clean sweeps away: a filled square the size of the view.
 */
public class JunkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JunkView(Context context) {
        super(context);
        paint.setColor(Color.argb(0xb0, 0xff, 0xff, 0xff));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
