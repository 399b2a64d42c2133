package mobi.norlevio.browserlibrary.biz;

import android.content.Context;

import com.caldador.security.net.bll.BizResponse;

import mobi.norlevio.browserlibrary.dal.jsonbean.SystemProtocol;

/**
 * AppBizHandler under the name the feedback screen uses.
 */
public class FeedbackBizHandler extends AppBizHandler {

    public FeedbackBizHandler(Context context) {
        super(context);
    }

    public void submitFeedback(SystemProtocol.Feedback feedback, BizResponse<String> callback) {
        sendFeedback(feedback, callback);
    }
}
