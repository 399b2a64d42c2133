package nativesdk.ad.adsdkcore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import nativesdk.ad.adsdk.utils.Tools;

public class WidgetStyler {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * An image from the app's assets, or null when it cannot be read.
     */
    public static Drawable loadAssetDrawable(Context context, String name) {
        return Tools.getAssetDrawable(context, name);
    }

    public static void setAssetBackground(Context context, Button button, String name) {
        button.setBackgroundDrawable(loadAssetDrawable(context, name));
    }
}
