/*
 * Downloads the global SDK configuration in a pooled async task, keeps a JSON copy in the app's
 * files directory and reports to a GlobalConfigListener. The listener hears of the start first.
 * fetchConfig does the network call and the file write in the background step. handleResult then
 * stores the success time in "sdk_preference" and passes the config, or an Error, to the listener.
 * A failed fetch becomes null before it reaches handleResult. An error while caching is logged but
 * still counts as a successful fetch.
 */
package nativesdk.ad.adsdkcore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import nativesdk.ad.adsdk.common.network.NetworkUtils;
import nativesdk.ad.adsdk.common.network.data.FetchGlobalConfigResult;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.libs.task.PoolAsyncTask;
import nativesdk.ad.adsdk.task.AdListLoadTask;
import nativesdk.ad.adsdk.utils.FileUtils;
import nativesdk.ad.adsdk.utils.Global;

public class FetchGlobalConfigTask extends PoolAsyncTask<Void, Void, FetchGlobalConfigResult> {

    private Context context;
    private String url;
    private GlobalConfigListener listener;
    /**
     * The log tag is AdListLoadTask's simple name, not this class's.
     */
    private static final String LOG_TAG = AdListLoadTask.class.getSimpleName();

    public FetchGlobalConfigTask(Context context, String url,
                               GlobalConfigListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if(listener!=null)
            listener.onLoadGlobalConfigStart();
    }

    @Override
    protected FetchGlobalConfigResult doInBackground(Void... params) {
        return fetchConfig(params);
    }

    protected FetchGlobalConfigResult fetchConfig(Void... params) {
        // handleResult decides success or failure with the same isFailed check, applied to
        // whatever this step returns.
        FetchGlobalConfigResult result = NetworkUtils.fetchGlobalConfig(context, url);
        if (!FetchGlobalConfigResult.isFailed(result)) {
            try{
                // The cache file is "/global.config" under the files directory of Global's
                // context, and each successful fetch overwrites it.
                String globalConfigCacheFileName= Global.getContext(context).getFilesDir()+
                        "/global.config";
                Gson gson = new Gson();
                String jsonInfo = gson.toJson(result.globalconfig, FetchGlobalConfigResult.GlobalConfig.class);
                // The config is serialised again just for logging.
                L.e("global config: "+gson.toJson(result.globalconfig, FetchGlobalConfigResult.GlobalConfig.class));
                FileUtils.writeToFile(globalConfigCacheFileName, jsonInfo);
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
    protected void onPostExecute(FetchGlobalConfigResult result) {
        handleResult(result);
    }

    protected void handleResult(FetchGlobalConfigResult result) {
        SharedPreferences pref = context.getSharedPreferences(
                "sdk_preference", Context.MODE_PRIVATE);
        if (FetchGlobalConfigResult.isFailed(result)) {
            // With no listener, a failed fetch passes silently, without even a log line.
            if(listener!=null){
                L.e(LOG_TAG, "load global config failed");
                Error error = new Error("fetch global config error");
                listener.onLoadGlobalConfigFail(error);
            }
        } else {
            try {
                // The success time is written before the listener is called, so if the listener
                // throws, the catch below logs it and the time is already saved.
                pref.edit().putLong("last_get_global_config_task_success_time",
                        System.currentTimeMillis()).apply();
                if(listener!=null){
                    listener.onLoadGlobalConfigSuccess(result.globalconfig);
                }
            } catch (Exception e) {
                L.e(LOG_TAG, "exception" + e);
            }
        }
    }
}
