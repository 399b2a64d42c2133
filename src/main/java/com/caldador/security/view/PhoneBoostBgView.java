/*
 * Draws an outlined ellipse that fills the view's measured size. The stroke width comes from a
 * dimension resource, the colour is teal by default, and setColor changes it. onMeasure records
 * the size into viewWidth and viewHeight, which onDraw then uses as the oval's bounds.
 */
package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldador.security.R;

public class PhoneBoostBgView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    public PhoneBoostBgView(Context context) {
        super(context);
        initPaint();
    }

    public PhoneBoostBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public PhoneBoostBgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();//创建画笔对象；
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.phone_boost_bg_width));
        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(255, 42, 154, 142);
    }

    /**
     * Only changes the paint, so the new colour shows on the next redraw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0.0F, 0.0F, this.viewWidth, this.viewHeight);
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the offered size unless the parent leaves it unconstrained, in which case it
        // is 0 and nothing visible is drawn.
        if ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST)) {
            this.viewWidth = widthSize;
        } else {
            this.viewWidth = 0;
        }
        // Height is the given size only when it is exact; otherwise it is a fixed 15 dp.
        if ((heightMode == MeasureSpec.AT_MOST) || (heightMode == MeasureSpec.UNSPECIFIED)) {
            this.viewHeight = dpToPx(15);
        } else {
            this.viewHeight = heightSize;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }


    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 with the sign of dp before truncation rounds to the nearest pixel: 15 dp at
        // density 1.5 gives 22.5 + 0.5 = 23.
        return (int) ((dp >= 0 ? 0.5F : -0.5F) + dp * density);
    }
}
