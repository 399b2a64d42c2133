/*
 * Draws a circular progress indicator as two arcs that sweep clockwise from the bottom of the
 * view: a filled pie wedge inside a white ring segment. onProcessChange turns a value out of
 * maxProgress into a 0–1 fraction and stores it in progress, which onDraw reads to size both
 * sweeps. Each update is also forwarded to the listener set with setiProcessChange, so instances
 * can be chained.
 */
package com.caldador.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldador.security.Iface.IProcessChange;
import com.caldador.security.R;

public class DeepCircleProgress extends View implements IProcessChange {
    private final String tag = "DeepCircleProgress";
    private Context context  = null;
    private float processValue;

    //圆环最大进度
    private int maxProgress = 100;

    float progress;

    Paint strokePaint;
    Paint fillPaint;

    IProcessChange processChangeListener;

    private int strokeWidth = 8;
    private int fillStrokeWidth = 18;
    private float progressWidth = 0;
    public DeepCircleProgress(Context context) {
        super(context);
        init(context);
    }

    public DeepCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeepCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init( Context context){
        this.context = context;
        initPaints();
    }

    private void initPaints(){
        strokePaint = new Paint();
        fillPaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(R.color.one_transparent));
        fillPaint.setStrokeWidth(fillStrokeWidth);
        progressWidth = context.getResources().getDimension(R.dimen.progress_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        int left = 0;
        int width = getWidth();
        int height = getHeight();
        // After this line width is the shorter side, so the next line sets height to it too and
        // both ovals fit a square at the top-left; a 200x300 view draws within 200x200.
        width = width > height ? height:width;
        height = width <= height ? width : height;
        RectF oval = new RectF();
        // Insetting by half the stroke width (8/2 = 4) keeps the stroke, which is centred on the
        // oval's edge, inside the square; progressWidth adds a further margin.
        oval.left = left + strokeWidth / 2 + progressWidth;
        oval.top = top + strokeWidth / 2 + progressWidth;
        oval.right = left + width - strokeWidth / 2 - progressWidth;
        oval.bottom = top + height - strokeWidth / 2 - progressWidth;

        canvas.drawColor(Color.TRANSPARENT);

        RectF fillOval = new RectF();
        // The wedge uses fixed pixel insets: 8+8+34 = 50 on the left and top, and 9+8+32 = 49 on
        // the right and bottom, so a 200 px square gives a wedge oval from 50 to 151.
        fillOval.left = left + strokeWidth + 8 + 34 ;
        fillOval.top =  top + strokeWidth + 8 + 34;
        fillOval.right = left + width- fillStrokeWidth/2 - 8 - 32;
        fillOval.bottom = top + height - fillStrokeWidth/2 - 8 - 32;
        // Angle 90 starts at six o'clock and progress 0.5 sweeps 180 degrees; useCenter true
        // closes the wedge to the centre, while false leaves only the ring arc.
        canvas.drawArc(fillOval, 90, progress * 360, true, fillPaint);
        canvas.drawArc(oval, 90, progress * 360, false, strokePaint);
    }

    public void setiProcessChange(IProcessChange process){
        processChangeListener = process;
    }

    @Override
    public void onProcessChange(float currProcess) {
        this.processValue = currProcess;
        // Example: currProcess 25 with maxProgress 100 gives 0.25, a quarter turn.
        progress = 1.0f * processValue / maxProgress;
        invalidate();
        if(processChangeListener != null)
            processChangeListener.onProcessChange(currProcess);
    }
}
