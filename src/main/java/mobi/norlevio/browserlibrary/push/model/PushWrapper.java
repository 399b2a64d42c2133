package mobi.norlevio.browserlibrary.push.model;

/**
 * One auto-dismiss deadline: the notification id, when it was shown and how long (ms) it may stay.
 */
public class PushWrapper {
    public int pushId;
    public long showPushtime;
    public long inteval;

    public PushWrapper(int notifyId, long intervalMillis) {
        pushId = notifyId;
        inteval = intervalMillis;
        showPushtime = System.currentTimeMillis();
    }
}
