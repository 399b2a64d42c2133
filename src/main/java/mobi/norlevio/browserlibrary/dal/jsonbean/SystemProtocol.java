package mobi.norlevio.browserlibrary.dal.jsonbean;

/**
 * Request bodies sent to the app's server.
 */
public class SystemProtocol {

    public static class Feedback {
        public FeedbackContent feedback;
    }

    public static class FeedbackContent {
        public String content;
        public String email;
    }
}
