package nativesdk.ad.adsdkcore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import nativesdk.ad.adsdk.utils.PreferenceUtils;

/**
 * The strip under the app wall tabs: a bar one tab wide, in the title bar colour, that follows
 * the pager as it scrolls.
 */
public class IndicatorView extends View {
    private static final int TAB_COUNT = 3;
    private final Paint paint = new Paint();
    private float offset;

    public IndicatorView(Context context) {
        super(context);
        paint.setColor(PreferenceUtils.getMarketStyle(context, "market_name_background_color"));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        offset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = getWidth() / (float) TAB_COUNT;
        canvas.drawRect(offset * tabWidth, 0, (offset + 1) * tabWidth, getHeight(), paint);
    }
}
