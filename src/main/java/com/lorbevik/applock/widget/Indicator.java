package com.lorbevik.applock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PIN dots. Takes the digits of its KeyboardNew and reports them once LENGTH digits are in.
 */
public class Indicator extends View implements KeyboardNew.OnKeyListener {

    public static final int LENGTH = 4;

    public interface OnPasswordInputListener {
        void onPasswordInputCompleted(List<Integer> password);
    }

    private final List<Integer> digits = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean interactEnable = true;
    private boolean error = false;
    private int defaultColor = Color.TRANSPARENT;
    private OnPasswordInputListener listener;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboard(KeyboardNew keyboard) {
        keyboard.setOnKeyListener(this);
    }

    public void setInteractEnable(boolean enable) {
        interactEnable = enable;
    }

    public void setOnPasswordInputCompleted(OnPasswordInputListener l) {
        listener = l;
    }

    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    public void clear() {
        digits.clear();
        invalidate();
    }

    /**
     * colorRes is a colour resource: the fill of the empty dots.
     */
    public void setDefaultColor(int colorRes) {
        defaultColor = getResources().getColor(colorRes);
        invalidate();
    }

    @Override
    public void onDigit(int digit) {
        if (!interactEnable || digits.size() >= LENGTH) {
            return;
        }
        digits.add(digit);
        invalidate();
        if (digits.size() == LENGTH && listener != null) {
            listener.onPasswordInputCompleted(new ArrayList<Integer>(digits));
        }
    }

    @Override
    public void onDelete() {
        if (interactEnable && !digits.isEmpty()) {
            digits.remove(digits.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getHeight() / 2f, getWidth() / (LENGTH * 3f)) * 0.8f;
        float step = getWidth() / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            float cx = step * i + step / 2f;
            float cy = getHeight() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i < digits.size() ? (error ? Color.RED : Color.WHITE) : defaultColor);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(error ? Color.RED : Color.WHITE);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
