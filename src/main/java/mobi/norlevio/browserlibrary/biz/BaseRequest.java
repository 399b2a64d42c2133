package mobi.norlevio.browserlibrary.biz;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.common.lib.util.AppInfo;
import com.common.lib.util.DeviceUtils;
import com.caldador.security.net.NetworkHelper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.norlevio.browserlibrary.dal.RequestManager;

import org.json.JSONObject;

/**
 * Base for request senders. It shares one RequestQueue and builds the common query string once per
 * instance. The retry policy's timeouts grow 4000 → 10000 → 25000 ms over the two retries.
 */
public abstract class BaseRequest {

	private static String tag="SBL_BaseBizHandler";

    protected final Context context;

    protected RequestQueue requestQueue;
    
    private volatile AtomicBoolean initialized = new AtomicBoolean(false);

	private String commonParams;

    /**
     * http请求重试策略：初始超时4秒，最多重试2次，退避倍数1.5
     */
    public final RetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 2, 1.5f);

    public BaseRequest(Context context) {

        this.context = context;

        this.requestQueue = RequestManager.getInstance(context).getRequestQueue();

        // If building throws, commonParams stays null and appended URLs end in "?null".
        try{

			commonParams="lang=" + DeviceUtils.getLanguage() +
					"&country="+ Locale.getDefault().getCountry()+
					"&pkname="+context.getPackageName()+
					"&version="+ AppInfo.getInstance(context).getVersion()+
					"&channel="+ AppInfo.getInstance(context).getChannel()+
					"&os=android" +
					"&apiver=3.3"+
					"&resolu="+DeviceUtils.getResolution(context)+
					"&geo="+DeviceUtils.getGeo(context);

		}catch (Exception ignore){

		}

    }


	public String getCommonParams(){

		return commonParams;

	}

	public String appendCommonParams(String url){

		StringBuilder builder = new StringBuilder();
		// The '?' is added even when commonParams is null or the URL already has a query.
		builder.append(url).append("?").append(commonParams);

		return builder.toString();
	}

    public Request<JSONObject> execute(Request request) {
        return addToQueue(request);
    }

    public Request<JSONObject> addToQueue(Request request) {

		// Offline, the request is dropped and null is returned, so callers must handle null.
		if (NetworkHelper.isNetworkAvailable(context)) {

			return requestQueue.add(request);

		}

		return null;

	}

}
