/*
 * Holds the push module's shared constants: how a tip is presented (toast or dialog) and the
 * string keys for preferences and push data.
 */
package mobi.norlevio.browserlibrary.push;

public class PushConstants {

    public static enum TipType {
        TOAST,
        DIALOG
    }

    public static class PushKeys {
        public static String startTimeKey = "PUSH_START_TIME";
        public static String exitTipsTimeKey = "EXIT_TIPS_TIME";

        public static String typeKey = "PUSH_TYPE";
        public static String idKey = "PUSH_ID";
        public static String contentKey = "PUSH_CONTENT";
    }

}
