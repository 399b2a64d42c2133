/*
 * Sends JSON POST requests whose body is encrypted behind a random 8-character prefix and whose
 * reply is decrypted the same way, and turns reply text into a code/msg/data object. postRequest
 * is the entry point: it merges the common headers from RequestHeaders into the caller's map,
 * checks connectivity, encrypts the body through CloudScanApi.encryptPayload and hands off to
 * httpRequest with decryption turned on. decryptPayload reverses encryptPayload by splitting off
 * the same 8-character prefix to rebuild the key. parseResponse is applied separately to the
 * returned string.
 */
package com.caldador.security.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.common.lib.util.CommonLog;
import com.common.lib.util.HashUtils;
import com.caldador.security.entity.info.CustomResponse;
import com.caldador.security.utils.AesCipher;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * check the manager is have network
     *
     * @param context context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the method falls through to false.
        if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null && infos.length > 0) {
                // Returns on the first CONNECTED entry; networks that are only connecting or
                // suspended do not count, and an empty array gives false.
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * make http request
     *
     * @param context    context
     * @param url        url
     * @param headers    headers
     * @param body       body
     * @param encryptRsp decrypt response data
     * @return response
     */
    public static String httpRequest(Context context, String url, HashMap<String, String> headers, String body,
                                     boolean encryptRsp) {
        // Stays null when the network check fails, the status is 400 or higher, or an exception is
        // raised before the body is read, so callers must handle null.
        String responseStr = null;
        if (!isNetworkAvailable(context)) {
            CommonLog.log("the network is not available");
        } else {
            HttpURLConnection mConnection = null;
            try {
                URL urlStr = new URL(url);
                mConnection = (HttpURLConnection) urlStr.openConnection();
                mConnection.setRequestMethod("POST");
                mConnection.setDoOutput(true);
                mConnection.setDoInput(true);
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        mConnection.setRequestProperty(key, headers.get(key));
                    }
                }
                // Set after the caller's headers, so a caller-supplied User-Agent or Content-Type
                // is replaced by these fixed values.
                mConnection.setRequestProperty("User-Agent", "Android");
                // Connecting may take up to 10 seconds and each read up to 30 seconds before an
                // IOException ends the request with a null result.
                mConnection.setConnectTimeout(10 * 1000);
                mConnection.setReadTimeout(30 * 1000);
                mConnection.setRequestProperty("Content-Type", "application/json");

                // A null or empty body writes nothing, but the output stream is still opened and
                // closed below, so the POST goes out with no content.
                if (!TextUtils.isEmpty(body)) {
                    OutputStream mOutputStream = mConnection.getOutputStream();
                    mOutputStream.write(body.getBytes("UTF-8"));
                }
                mConnection.getOutputStream().close();
                int resCode = mConnection.getResponseCode();
                // Client and server errors are only logged; no error body is read and the result
                // stays null.
                if (resCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    CommonLog.log("response code:" + resCode);
                } else {
                    byte[] buffer = new byte[8192];
                    BufferedInputStream bis = new BufferedInputStream(mConnection.getInputStream());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int count;
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    while ((count = bis.read(buffer)) > 0) {
                        baos.write(buffer, 0, count);
                    }
                    bis.close();
                    baos.flush();
                    // Bytes are turned into text with the platform default charset, while the
                    // request body was sent as UTF-8.
                    responseStr = baos.toString();
                    baos.close();
                    // The raw text is already assigned, so if decryption throws, the catch below
                    // leaves that undecrypted text as the return value.
                    if (encryptRsp) {
                        responseStr = decryptPayload(responseStr);
                    }
                    CommonLog.log("netrequst code:" + resCode + " url:" + urlStr + " result:" + responseStr);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                CommonLog.log(e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                CommonLog.log(e.toString());
            } finally {
                // Runs on every path, including exceptions, so the connection is always released.
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            }
        }
        return responseStr;
    }

    /**
     * Splits off the 8 character iv and decrypts the rest with a key derived from it.
     */
    public static String decryptPayload(String response) {
        // The first 8 characters are the prefix written by CloudScanApi.encryptPayload; hashing it
        // with the same fixed suffix rebuilds the key, and the rest is the ciphertext. A string
        // shorter than 8 characters makes substring throw.
        String iv = response.substring(0, 8);
        byte[] keys = HashUtils.hash(iv + "REPLACE_WITH_KEY_SALT");
        return AesCipher.decrypt(response.substring(8), HashUtils.encode(keys));
    }

    /**
     * post request
     *
     * @param context context
     * @param url     url
     * @param headers headers
     * @param body    body
     * @return response
     */
    public static String postRequest(Context context, String url, HashMap<String, String> headers, String body) {
        String mResponse = null;
        // A null map is replaced so the common headers can be merged; a caller's map is changed in
        // place, and common headers overwrite caller entries with the same name.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        Map<String, String> postHeaders = RequestHeaders.buildHeaders(context, body, null);
        if (postHeaders != null) {
            headers.putAll(postHeaders);
        }
        if (!isNetworkAvailable(context)) {
            CommonLog.log("the network is not available");
        } else {
            String data = body;
            // Only non-empty bodies are encrypted; a null or empty body goes out unchanged, yet
            // the reply is still decrypted.
            if (!TextUtils.isEmpty(body)) {
                data = CloudScanApi.encryptPayload(body);
            }
            mResponse = httpRequest(context, url, headers, data, true);
        }
        return mResponse;
    }

    /**
     * parse response data
     *
     * @param response response
     * @return custom response
     */
    public static CustomResponse parseResponse(String response) {
        // Null is returned for empty input or for text that is not a JSON object.
        CustomResponse customResponse = null;
        if (!TextUtils.isEmpty(response)) {
            JSONObject objects = null;
            try {
                objects = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (objects != null) {
                int code = -1;
                String msg = null;
                String data = null;
                // The three reads share one try: a missing or non-numeric code leaves code at -1
                // and msg and data null, a missing data leaves only data null, and the partial
                // object is still returned.
                try {
                    code = objects.getInt("code");
                    // The null fallback keeps msg null rather than empty when the key is absent.
                    msg = objects.optString("msg", null);
                    data = objects.getString("data");
                } catch (JSONException e) {
                }
                customResponse = new CustomResponse();
                customResponse.code = code;
                customResponse.msg = msg;
                customResponse.data = data;
            }
        }
        return customResponse;
    }

}
