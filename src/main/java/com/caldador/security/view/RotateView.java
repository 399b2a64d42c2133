/*
 * An ImageView that turns a progress value into rotation about its own centre. setProgress maps
 * progress out of maxProgress onto 0–360 degrees, and onLayout keeps the pivot at the centre of
 * the measured size.
 */
package com.caldador.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateView extends ImageView implements Runnable{
    private final String tag = "RotateView";
    private int  maxProgress = 100;
    private float rotationAngle = 0;
    private Context context = null;
    public RotateView(Context context) {
        super(context);
        this.context = context;
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgress(0);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setPivotX(getMeasuredWidth()/2);
        setPivotY(getMeasuredHeight()/2);
    }

    @Override
    public void run() {

    }

    //圆环最大进度值
    public void setMaxProgress( int max){
        // Does not re-rotate the view; the new maximum only applies from the next setProgress
        // call.
        maxProgress = max;
    }

    //设置圆环进度
    public void setProgress( float progress){
        //当前进度所占比例
        rotationAngle = 1.0f * progress/maxProgress * 360;
        // Example: progress 25 with maxProgress 100 gives 0.25 × 360 = 90 degrees.
        setRotation(rotationAngle);
    }
}
