package nativesdk.ad.adsdk.libs.task;

import android.os.AsyncTask;

/**
 * The ad SDK's background task: onPreExecute on the caller's thread, doInBackground on a worker,
 * onPostExecute on the main thread. executeOnExecutor(THREAD_POOL_EXECUTOR) runs it on the pool.
 */
public abstract class PoolAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
