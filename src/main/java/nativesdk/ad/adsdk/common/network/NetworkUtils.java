package nativesdk.ad.adsdk.common.network;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import nativesdk.ad.adsdk.common.network.data.FetchAppWallConfigResult;
import nativesdk.ad.adsdk.common.network.data.FetchGlobalConfigResult;
import nativesdk.ad.adsdk.common.utils.L;

/**
 * Fetches the ad service's config with an HTTP GET and parses the JSON answer with Gson. Any
 * failure (no connection, a status other than 200, bad JSON) gives null.
 */
public class NetworkUtils {
    private static final int TIMEOUT_MS = 15000;

    public static FetchGlobalConfigResult fetchGlobalConfig(Context context, String url) {
        return fetch(url, FetchGlobalConfigResult.class);
    }

    public static FetchAppWallConfigResult fetchAppWallConfig(Context context, String url) {
        return fetch(url, FetchAppWallConfigResult.class);
    }

    private static <T> T fetch(String url, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                L.e("fetch failed:", url, connection.getResponseCode());
                return null;
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return new Gson().fromJson(reader, type);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            L.e(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
