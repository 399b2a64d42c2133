package org.norralor.notiaggregatelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.norralor.notiaggregatelib.activity.DialogTipsActivity;

public class DisplayUtils {

    public static int dp2Px(Context context, int dp) {
        return DialogTipsActivity.dpToPx(context, dp);
    }

    /**
     * Draws the drawable at its own size into a new bitmap, for RemoteViews. Null gives null.
     */
    public static Bitmap convertDrawable2BitmapByCanvas(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
