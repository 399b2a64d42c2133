package mobi.fenvoza.rs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.a.cloud.PropertiesBuilder;
import com.sdk.cloud.RouteInterface;
import com.a.cloud.RouterManager;

/**
 * Bound service whose binder reports the caller's extra at most once per process. The started and
 * connected flags decide whether that report happens.
 */
public class RsService extends IntentService {
    /**
     * Both flags are static, so they outlive single service instances and reset only when the
     * process restarts.
     */
    private static volatile boolean started = false;
    private static volatile boolean connected = false;

    private static String channelName() {
        return String.valueOf(new char[]{114, 111, 117, 115, 101, 114});
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public RsService() {
        super(channelName());
    }

    /**
     * Start intents only mark the service as started. No work is done on them here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // nothing
    }

    private static String bindText() {
        return String.valueOf(new char[]{111, 110, 66, 105, 110, 100, 40, 41});
    }

    private static String extraKey() {
        return String.valueOf(new char[]{112, 97, 99, 107, 97, 103, 101, 95, 110, 97, 109, 101});
    }

    @Override
    public IBinder onBind(Intent intent) {
        bindText();
        // connected takes the earlier value of started. A bind after an earlier start or bind
        // therefore turns off the report in route; only a first bind in a fresh process leaves it
        // false.
        connected = started;
        started = true;
        // If the extra is absent, the binder holds null and reports null as the property value.
        return new RouteBinder(intent.getStringExtra(extraKey()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startText();
        // Setting started before any bind makes the next onBind set connected to true, which stops
        // the route report.
        started = true;
        return super.onStartCommand(intent, flags, startId);
    }

    private static String startText() {
        return String.valueOf(new char[]{111, 110, 83, 116, 97, 114, 116, 67, 111, 109, 109, 97, 110, 100, 40, 41});
    }

    /**
     * Binder handed to clients. It carries the string extra from the binding intent.
     */
    public class RouteBinder extends RouteInterface.Stub {
        private String extraValue = null;

        private RouteBinder(String value) {
            this.extraValue = value;
        }

        /**
         * Returns true and reports only while connected is still false. Every later call, from any
         * binder, returns false.
         */
        @Override
        public boolean route(String dataFile) {
            boolean result = true;
            boolean firstCall = false;

            if (!connected) {
                firstCall = true;
            }
            connected = true;

            Context appContext = getApplicationContext();

            String msg = getDescriptorForAttach() + firstCall + getDescriptorForQuery() + extraValue;

            // only the first call reports
            if (firstCall) {
                RouterManager.getInstance().report(reportName(), reportCategory(), reportValue(),
                        new PropertiesBuilder().put(propertyKey(), extraValue).build());
            } else {
                result = false;
            }

            return result;
        }

        private String getDescriptorForAttach() {
            return String.valueOf(new char[]{73, 82, 111, 117, 115, 101, 83, 116, 117, 98, 46, 114, 111, 117, 115, 101, 40, 41, 58, 32, 98, 101, 102, 111, 114, 101, 32, 99, 97, 108, 108, 44, 32, 114, 111, 117, 115, 101, 100, 32, 61, 32});
        }

        private String getDescriptorForQuery() {
            return String.valueOf(new char[]{44, 32, 99, 97, 108, 108, 101, 114, 32, 61, 32});
        }

        private String reportName() {
            return String.valueOf(new char[]{98, 101, 67, 97, 108, 108, 101, 100});
        }

        private String reportCategory() {
            return String.valueOf(new char[]{114, 111, 117, 115, 101, 114});
        }

        private String reportValue() {
            return String.valueOf(new char[]{116, 114, 117, 101});
        }

        private String propertyKey() {
            return String.valueOf(new char[]{99, 97, 108, 108, 101, 114, 80, 107, 103, 78, 97, 109, 101});
        }
    }
}
