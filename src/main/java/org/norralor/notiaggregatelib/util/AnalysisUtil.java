/*
 * Forwards analytics events to the statistics provider set on NotiAggregate and drops them when
 * none is set. It can also limit an event to one send per calendar day. That limit stores the last
 * day-of-year for each action in AppPrefs and compares it with today's day-of-year in UTC.
 * EventAction gathers the event name strings.
 */
package org.norralor.notiaggregatelib.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.norralor.notiaggregatelib.NotiAggregate;
import org.norralor.notiaggregatelib.mgr.AppPrefs;

public class AnalysisUtil {

    public static void sendEvent(String action, String label, Long value) {
        if (NotiAggregate.statProvider != null) {
            NotiAggregate.statProvider.sendEvent(action, label, value);
        }
    }

    public static void sendEventOncePerDay(Context mContext, String action, String lable,
            Long value) {
        // The key is "noti_last_send_day" plus the action, so each action is limited separately.
        // The default 0 never equals a real DAY_OF_YEAR (1 to 366), so the first call for an
        // action always sends.
        int lasetSendDay = AppPrefs.getPrefs(mContext).getInt("noti_last_send_day" + action, 0);
        // Only the day of year is kept, not the year, so a send stored as day 45 also suppresses a
        // call on day 45 a year later; day boundaries fall at UTC midnight.
        int nowDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"),
                new Locale("zh", "CN", "")).get(Calendar.DAY_OF_YEAR);
        if (nowDay != lasetSendDay) {
            sendEvent(action, lable, value);
            // The day is written only after the event is handed off, and apply() writes it
            // asynchronously.
            AppPrefs.getPrefs(mContext).edit().putInt("noti_last_send_day" + action, nowDay)
                    .apply();
        }
    }

    /**
     * Holds event name strings to pass as the action argument.
     */
    public class EventAction {
        public static final String NOTI_CLEAN_MAIN_SHOW_COUNT = "NotiCleanMainShowCount";
        public static final String NOTI_CLEAN_MAIN_SHOW_CLICK = "NotiCleanMainClick";
        public static final String NOTI_CLEAN_SETTING_SHOW_COUNT = "NotiCleanSettingShowCount";
        public static final String NOTI_CLEAN_SETTING_ENABLE_CLICK = "NotiCleanSettingEnableClick";
        public static final String NOTI_CLEAN_SETTING_DISENABLE_CLICK =
                "NotiCleanSettingDisEnableClick";
        public static final String NOTI_CLEAN_SETTING_SWITCH_STATUS =
                "NotiCleanSettingSwitchStatus";
        public static final String NOTI_CLEAN_SYSTEM_STATUS = "NotiCleanSystemStatus";
        public static final String ANALYSE_NOTIFICATIONCLEANER_PAGE = "app_notificationcleaner_page";
        public static final String ANALYSE_NOTIFICATIONCLEANER_ON_NOTIFICATION =
                "app_notificationcleaner_on_notification";

        public static final String NOTI_CLEAN_GUIDE_SHOW = "NotiCleanGuideShow";
        public static final String NOTI_CLEAN_GUIDE_CLEAN_CLICK = "NotiCleanGuideCleanClick";
        public static final String NOTI_CLEAN_NOTI_BAR_CLEAN_CLICK = "NotiCleanNotiBarCleanClick";
    }
}
