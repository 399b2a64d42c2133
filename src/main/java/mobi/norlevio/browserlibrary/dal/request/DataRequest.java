package mobi.norlevio.browserlibrary.dal.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caldador.security.net.bll.BizResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * One request: the body Q goes out as JSON when sendBody is set, and the answer comes back to the
 * callback as a String or, for another class, parsed from JSON.
 */
public class DataRequest<Q, S> {
    private final Context context;
    private final int method;
    private final Q body;
    private final String url;
    private final Class<S> responseClass;
    private final boolean sendBody;
    private final BizResponse<S> callback;

    public DataRequest(Context context, int method, Q body, String url, Class<S> responseClass,
                       boolean sendBody, BizResponse<S> callback) {
        this.context = context;
        this.method = method;
        this.body = body;
        this.url = url;
        this.responseClass = responseClass;
        this.sendBody = sendBody;
        this.callback = callback;
    }

    public Request<S> build() {
        return toRequest();
    }

    public Request<S> toRequest() {
        final Gson gson = new Gson();
        return new Request<S>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(String.valueOf(error));
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                if (!sendBody || body == null) {
                    return null;
                }
                try {
                    return gson.toJson(body).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected Response<S> parseNetworkResponse(NetworkResponse response) {
                try {
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    S result = responseClass == String.class ? (S) text : gson.fromJson(text, responseClass);
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(S result) {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        };
    }
}
