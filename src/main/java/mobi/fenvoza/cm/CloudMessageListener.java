package mobi.fenvoza.cm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the token refreshes and messages that the cloud message services hand on.
 */
public interface CloudMessageListener {
    void onTokenRefresh();

    void onMessageReceived(RemoteMessage message);
}
