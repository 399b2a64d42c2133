/*
 * Draws a circular progress ring for a scan and passes progress updates on to a further
 * IProcessChange listener. onProcessChange takes a percentage, stores it as a 0 to 1 fraction,
 * redraws and forwards the truncated percent. onDraw recalculates the paint each time from an
 * explicit color, or, when the color is 0, from the security level. onMeasure decides the drawing
 * bounds that onDraw insets by half the stroke plus padding.
 */
package com.caldador.security.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldador.security.Iface.IProcessChange;
import com.caldador.security.R;
import com.caldador.security.entity.info.VirusEntity;

public class ScanProgressView extends View implements IProcessChange
{
	private Paint paint ;

	private VirusEntity.SecurityLevel level = VirusEntity.SecurityLevel.SAFETY;
	private int percent ;
	private int color = 0 ;
	private int strokePadding = 0 ;
	IProcessChange progressListener ;
	float progress ;

	private int viewWidth;
	private int viewHeight;

	public ScanProgressView(Context context)
	{
		super(context);
		initPaint(context);
	}

	public ScanProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint(context);
	}

	public ScanProgressView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	@TargetApi(21)
	public ScanProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint(context);
	}

	private void initPaint(Context context){
		paint = new Paint() ;
		// The inset is half the stroke width plus extra padding, so the stroke stays inside the
		// view bounds.
		strokePadding = (int)getResources().getDimension(R.dimen.progress_width)/2 + (int)getResources().getDimension(R.dimen.progress_padding);
	}

	public void setiProcessChange(IProcessChange listener){
		this.progressListener = listener ;
	}

	@Override
	public void onProcessChange(float processCent)
	{
		this.percent = (int)processCent ;
		// Example: 37.8 stores percent 37 and progress 0.378; the listener receives 37.
		this.progress = processCent/100F ;
		invalidate();
		if (progressListener != null)
			progressListener.onProcessChange(percent);
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		applyPaintStyle();

		RectF rect = new RectF(strokePadding,
				strokePadding, viewWidth
				- strokePadding,
				viewHeight
						- strokePadding);

		// Angle 270 is 12 o'clock; at progress 0.25 the colored arc runs from 360 through the
		// remaining 270 degrees.
		canvas.drawArc(rect, 270 + 360F * progress, 360F - 360F*progress, false,
				paint);

		// The completed portion is drawn with a fully transparent color. applyPaintStyle restores
		// the real color on the next draw.
		paint.setColor(Color.TRANSPARENT);
		canvas.drawArc(rect, 270, progress * 360F, false, paint);
	}

	/**
	 * Neither setter calls invalidate, so a new value only appears on the next draw.
	 */
	public void setSecurityLevel(VirusEntity.SecurityLevel level){
		this.level = level ;
	}

	public void setColor(int color){
		this.color = color ;
	}

	private void applyPaintStyle(){
		paint.setAntiAlias(true);
		paint.setStrokeWidth((int)getResources().getDimension(R.dimen.progress_width));
		paint.setStyle(Paint.Style.STROKE);
		// A color of 0 means no explicit color, so the security level picks one; RISK and any
		// other level share the same orange.
		if (color != 0){
			paint.setColor(color);
		}else {
			switch (this.level)
			{
				case SAFETY:
					paint.setARGB(255, 0x2a, 0x9a, 0x8e);
					break ;
				case RISK:
					paint.setARGB(255,0xeb, 0x98, 0x25);
					break ;
				case DANGER:
					paint.setARGB(255, 0xaf, 0x16, 0x2c);
					break ;
				default:
					paint.setARGB(255,0xeb, 0x98, 0x25);
					break ;
			}
		}
	}

	private int dpToPx(int dpSize) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Round away from zero before casting to int.
		return (int) ((dpSize >= 0 ? 1 : -1) * 0.5f + dpSize * scale);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int chosenWidth = 0;
		// An UNSPECIFIED width gives 0, which makes the ring's rectangle empty or inverted.
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
		{
			chosenWidth = widthSize;
			this.viewWidth = chosenWidth;
		}else {
			chosenWidth = 0;
			this.viewWidth = chosenWidth;
		}

		// Only an EXACTLY height is used; AT_MOST and UNSPECIFIED fall back to 15 dp.
		if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED)
		{
			viewHeight = heightSize;
		}else
			viewHeight = dpToPx(15);


		setMeasuredDimension(viewWidth, viewHeight);
	}
}
