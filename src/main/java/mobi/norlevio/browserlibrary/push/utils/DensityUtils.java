package mobi.norlevio.browserlibrary.push.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * utils for parse and do some calculator
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        // Uses the system display metrics, not a Context, and rounds to the nearest pixel, e.g. 16
        // dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
