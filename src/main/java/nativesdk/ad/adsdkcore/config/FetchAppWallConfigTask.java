/*
 * Downloads the app wall configuration in a pooled async task, writes it as JSON to a cache file
 * and reports to an AppWallConfigListener. The listener hears of the start in the pre-execute
 * step. fetchConfig does the network call and the file write in the background step. handleResult
 * runs in the post-execute step: it records the success time in the "sdk_preference" file and
 * calls the listener with success or failure. A failed fetch becomes null before it reaches
 * handleResult. An error while caching is only logged and does not turn a good fetch into a
 * failure.
 */
package nativesdk.ad.adsdkcore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import nativesdk.ad.adsdk.common.network.NetworkUtils;
import nativesdk.ad.adsdk.common.network.data.FetchAppWallConfigResult;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.libs.task.PoolAsyncTask;
import nativesdk.ad.adsdk.task.AdListLoadTask;
import nativesdk.ad.adsdk.utils.FileUtils;
import nativesdk.ad.adsdk.utils.Global;

public class FetchAppWallConfigTask extends PoolAsyncTask<Void, Void, FetchAppWallConfigResult> {

    private Context context;
    private String url;
    private AppWallConfigListener listener;
    /**
     * Log lines carry AdListLoadTask's simple name as their tag, not this class's name.
     */
    private static final String LOG_TAG = AdListLoadTask.class.getSimpleName();

    public FetchAppWallConfigTask(Context context, String url,
                               AppWallConfigListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if(listener!=null)
            listener.onLoadAppWallConfigStart();
    }

    @Override
    protected FetchAppWallConfigResult doInBackground(Void... params) {
        return fetchConfig(params);
    }

    protected FetchAppWallConfigResult fetchConfig(Void... params) {
        // handleResult relies on isFailed again to classify whatever this step returns, including
        // the null set below.
        FetchAppWallConfigResult result = NetworkUtils.fetchAppWallConfig(context, url);
        if (!FetchAppWallConfigResult.isFailed(result)) {
            try{
                // The cache file is the files directory of Global's context plus
                // "/appwall.config", and each successful fetch overwrites it.
                String appwallConfigCacheFileName= Global.getContext(context).getFilesDir()+
                        "/appwall.config";
                Gson gson = new Gson();
                String jsonInfo = gson.toJson(result.appwallconfig, FetchAppWallConfigResult.AppwallConfig.class);
                // The config is serialised a second time just for this log line.
                L.e("appwall config: "+gson.toJson(result.appwallconfig, FetchAppWallConfigResult.AppwallConfig.class));
                FileUtils.writeToFile(appwallConfigCacheFileName, jsonInfo);
            }catch (Exception e){
                L.e( e);
            }catch (Error e){
                L.e( e);
            }
        }else{
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FetchAppWallConfigResult result) {
        handleResult(result);
    }

    protected void handleResult(FetchAppWallConfigResult result) {
        // Uses the same "sdk_preference" file that AvAdFragment reads the market name from.
        SharedPreferences pref = context.getSharedPreferences(
                "sdk_preference", Context.MODE_PRIVATE);
        if (FetchAppWallConfigResult.isFailed(result)) {
            // Without a listener, a failure is neither logged nor reported.
            if(listener!=null){
                L.e(LOG_TAG, "load appwall config failed");
                Error error = new Error("fetch appwall config error");
                listener.onLoadAppWallConfigFail(error);
            }
        } else {
            try {
                // The timestamp is stored before the listener runs, so an exception from the
                // listener is caught and logged and the time is already saved.
                pref.edit().putLong("last_get_appwall_config_task_success_time",
                        System.currentTimeMillis()).apply();
                if(listener!=null){
                    listener.onLoadAppWallConfigSuccess(result.appwallconfig);
                }
            } catch (Exception e) {
                L.e(LOG_TAG, "exception" + e);
            }
        }
    }
}
