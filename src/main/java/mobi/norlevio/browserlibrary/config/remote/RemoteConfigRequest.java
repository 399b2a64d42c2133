package mobi.norlevio.browserlibrary.config.remote;

import android.content.Context;

import com.caldador.security.net.bll.BizResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import mobi.norlevio.browserlibrary.biz.BaseRequest;
import mobi.norlevio.browserlibrary.dal.request.DataRequest;

/**
 * Remote config Request
 *
 */
public class RemoteConfigRequest extends BaseRequest {

    private AtomicBoolean requesting = new AtomicBoolean(false);

    public RemoteConfigRequest(Context context) {
        super(context);
    }

    /**
     * url already carries the common params (ConfigLoader adds them). The body arrives in response
     * as a String.
     */
    public void requestConfig(String url, BizResponse<String> response) {
        execute(new DataRequest(
                context,
                0,
                null,
                url,
                String.class,
                false,
                response
        ).build());
    }
}
