package mobi.norlevio.browserlibrary.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.caldador.security.net.bll.BizResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mobi.norlevio.browserlibrary.ConfigServer;
import mobi.norlevio.browserlibrary.dal.jsonbean.SystemProtocol;

@RunWith(RobolectricTestRunner.class)
public class AppBizHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private ConfigServer server;
    private File stored;

    @Before
    public void setUp() throws Exception {
        server = new ConfigServer(folder.getRoot());
        server.useFromApp(app);
        stored = new File(folder.getRoot(), "browserlibrary/feedback/report.posted");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsPostedAndStoredAndAnswered() throws Exception {
        new AppBizHandler(app).sendFeedback(feedback("Scan is slow", "me@example.org"), callback());

        assertTrue(ConfigServer.await(() -> answers.size() == 1));
        assertEquals("{\"code\":0}", answers.get(0));
        assertEquals("{\"feedback\":{\"content\":\"Scan is slow\",\"email\":\"me@example.org\"}}",
                new String(Files.readAllBytes(stored.toPath()), "UTF-8").trim());
    }

    @Test
    public void offlineNothingIsSentAndTheCallerHearsAnError() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

        new AppBizHandler(app).sendFeedback(feedback("hello", "me@example.org"), callback());

        assertFalse(ConfigServer.await(() -> answers.size() > 1 || stored.exists(), 1500));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("error "));
    }

    private static SystemProtocol.Feedback feedback(String content, String email) {
        SystemProtocol.FeedbackContent fb = new SystemProtocol.FeedbackContent();
        fb.content = content;
        fb.email = email;
        SystemProtocol.Feedback feedback = new SystemProtocol.Feedback();
        feedback.feedback = fb;
        return feedback;
    }

    private BizResponse<String> callback() {
        return new BizResponse<String>() {
            @Override
            public void onResponse(String result) {
                answers.add(result);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        };
    }
}
