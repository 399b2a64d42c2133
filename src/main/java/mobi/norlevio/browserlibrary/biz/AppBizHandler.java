package mobi.norlevio.browserlibrary.biz;

import android.content.Context;

import com.android.volley.Request;
import com.caldador.security.net.bll.BizResponse;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.dal.jsonbean.SystemProtocol;
import mobi.norlevio.browserlibrary.dal.request.DataRequest;

/**
 * Sends app-level requests to the protocol URLs from AppConfigManager.
 */
public class AppBizHandler extends BaseRequest {

    protected static String tag = "SBL_" + AppBizHandler.class.getSimpleName();

    public AppBizHandler(Context context) {
        // Keeps the application context so the handler does not hold on to an activity.
        super(context.getApplicationContext());
    }

    public void sendFeedback(SystemProtocol.Feedback feedback, BizResponse<String> callback) {

        // A '?' is always added before the common params, so the feedback URL must not already
        // carry a query string.
        String url = appendCommonParams(AppConfigManager.getAppConfig(context).getProtocolUrl().getFeedback());

        DataRequest<SystemProtocol.Feedback, String> request = new DataRequest<SystemProtocol.Feedback, String>(context, Request.Method.POST,
                feedback, url, String.class, true, callback);

        // When offline, the request is not queued at all, and the callback hears an error.
        if (addToQueue(request.toRequest()) == null) {
            callback.onError("network unavailable");
        }

    }


}
