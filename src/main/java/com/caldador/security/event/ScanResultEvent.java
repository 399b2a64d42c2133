package com.caldador.security.event;

/**
 * The events the scan screens post on EventBus.
 */
public class ScanResultEvent {
    /** Another screen is about to show a result page; the open one closes. */
    public static class HideSafeResultActivity {
    }

    /** A process ended: the home screen changes its background. */
    public static class ProcessFinishedChangeBackground {
    }

    /** A problem on the scan result page was handled. */
    public static class HandleDatas {
    }
}
