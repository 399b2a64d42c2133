package nativesdk.ad.adsdk.task;

/**
 * The ad list load task; the config tasks use its class name as their log tag. Nothing else of it
 * is called.
 */
public class AdListLoadTask {
}
