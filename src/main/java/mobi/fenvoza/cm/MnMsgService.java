package mobi.fenvoza.cm;

import android.content.Intent;

import com.a.cloud.CloudManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Hands each received push message to the listener registered with CloudManager. With no listener
 * set, the message is dropped.
 */
public class MnMsgService extends FirebaseMessagingService {

    private static String messageText() {
        return String.valueOf(new char[]{82, 101, 99, 101, 105, 118, 101, 100, 32, 97, 32, 114, 101, 109, 111, 116, 101, 32, 109, 101, 115, 115, 97, 103, 101});
    }

    @Override
    public void zzm(Intent intent) {
        // Any Throwable from the superclass handling stops here and does not leave this call.
        try {
            super.zzm(intent);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        messageText();
        CloudMessageListener listener = CloudManager.getInstance().getListener();
        if (listener != null) {
            listener.onMessageReceived(remoteMessage);
        }
    }

}
