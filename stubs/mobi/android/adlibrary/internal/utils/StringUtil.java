package mobi.android.adlibrary.internal.utils;

/**
 * Stand-in for the ad SDK's string helper: a number from its text, or the default.
 */
public class StringUtil {
    public static int valueOfInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
