/*
 * Checks that AlibabaRLSB answers init at once but answers each verification only when the main
 * looper runs. It also checks that a start made before init still gets an answer, mapped to its
 * own code.
 */
package plus.H56413E05;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.dcloud.common.DHInterface.IWebview;

import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlibabaRLSBTest {
    @Rule
    public final Answers answers = new Answers();

    @Test
    public void startAnswersOnceWithTheMappedResult() {
        IWebview webview = HostExample.webview(Robolectric.setupActivity(Activity.class));
        AlibabaRLSB feature = new AlibabaRLSB();
        // This start comes before init. The stub decides readiness when start is called, so this
        // call ends as AUDIT_EXCEPTION, mapped to Code 3, even though init runs before the looper
        // does.
        feature.RLSBStart(webview, new JSONArray().put("early").put("token"));
        feature.RLSBInit(webview, new JSONArray().put("init"));
        feature.RLSBStart(webview, new JSONArray().put("start").put("token"));
        // Only init has answered so far, because both starts wait on messages posted to the main
        // thread.
        assertEquals(List.of("callback init 1 [\"0\"]"), answers.callbacks());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("callback init 1 [\"0\"]",
                "callback early 1 [\"{'Code':3, Message:'-1'}\"]",
                "callback start 1 [\"{'Code':2, Message:'no face can be captured here'}\"]"), answers.callbacks());
    }
}
