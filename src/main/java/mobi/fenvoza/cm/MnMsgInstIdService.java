package mobi.fenvoza.cm;

import android.content.Context;
import android.text.TextUtils;

import com.a.cloud.CloudManager;
import com.a.cloud.ConfigUpdater;
import com.a.cloud.StatUpdater;
import com.a.cloud.TokenUpdater;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives instance-ID token refreshes and passes them on to the token, stat and config updaters,
 * then to any registered listener.
 */
public class MnMsgInstIdService extends FirebaseInstanceIdService {

    public MnMsgInstIdService() {

    }

    private static String tokenPrefix() {
        return String.valueOf(new char[]{114, 101, 99, 101, 105, 118, 101, 100, 32, 97, 32, 110, 101, 119, 32, 116, 111, 107, 101, 110, 58});
    }

    @Override
    public void onTokenRefresh() {
        String tokenMessage;
        FirebaseInstanceId inst = FirebaseInstanceId.getInstance();
        // The token may be empty or null. The updaters below still run and get it unchanged.
        String refreshedToken = inst.d();
        if (!TextUtils.isEmpty(refreshedToken)) {
            tokenMessage = tokenPrefix() + refreshedToken;
        }
        Context c = getApplicationContext();
        TokenUpdater.update(c, refreshedToken);
        StatUpdater.update(c);
        ConfigUpdater.update(c);
        refreshText();
        // The listener is optional. Without one, the refresh still reaches the three updaters.
        CloudMessageListener listener = CloudManager.getInstance().getListener();
        if (listener != null) {
            listener.onTokenRefresh();
        }
    }

    private static String refreshText() {
        return String.valueOf(new char[]{111, 110, 32, 116, 111, 107, 101, 110, 32, 114, 101, 102, 114, 101, 115, 104});
    }


}
