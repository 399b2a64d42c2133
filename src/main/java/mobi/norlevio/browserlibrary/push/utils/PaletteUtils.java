package mobi.norlevio.browserlibrary.push.utils;

import android.graphics.Color;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * shortcut for parse palette colors
 */
public class PaletteUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaletteColors {
    }

    /**
     * parse colors from palette
     *
     * @param swatch rgb color string
     */
    public static int parseColor(String swatch) {
        // Prefixing "FF" as alpha makes the colour fully opaque, so swatch must be six hex digits
        // RRGGBB, e.g. "336699" gives "#FF336699".
        return  Color.parseColor("#FF".concat(swatch));
    }
}
