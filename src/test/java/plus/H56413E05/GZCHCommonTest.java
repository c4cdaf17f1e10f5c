/*
 * Tests GZCHCommon's actions on a Robolectric activity, reading the answers from printed callback
 * lines. LaunchWXXCX answers with the path, the type and a code for that type. CaptureImage
 * answers at once and starts CameraForPic, either right away or after a camera grant.
 * StartMediaStore asks for the camera, then opens a video capture with limits, and answers with
 * the path of the chosen video.
 */
package plus.H56413E05;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import io.dcloud.common.DHInterface.IWebview;

import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GZCHCommonTest {
    @Rule
    public final Answers answers = new Answers();
    /**
     * JUnit builds a new test object for each test method, so every test gets its own activity,
     * shadow and feature.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ShadowActivity host = shadowOf(activity);
    private final IWebview webview = HostExample.webview(activity);
    private final GZCHCommon feature = new GZCHCommon();

    @Test
    public void launchWXXCXAnswersTheBranchOfTheType() {
        // Types 0, 1 and 2 give the codes 101, 102 and 103. The empty type also gets 103, the same
        // as type 2.
        for (String type : new String[]{"0", "1", "2", ""}) {
            feature.LaunchWXXCX(webview, new JSONArray().put("cb").put("pages/index/index").put(type));
        }
        assertEquals(List.of("callback cb 1 [\"pages/index/index\",\"0\",\"101\"]",
                "callback cb 1 [\"pages/index/index\",\"1\",\"102\"]",
                "callback cb 1 [\"pages/index/index\",\"2\",\"103\"]",
                "callback cb 1 [\"pages/index/index\",\"\",\"103\"]"), answers.callbacks());
    }

    @Test
    public void captureImageWithoutCameraRequestsItAndStartsCameraForPicOnGrant() {
        feature.CaptureImage(webview, new JSONArray().put("cb"));
        // Without the camera, CaptureImage asks with request code 2. The grant below is sent back
        // with that same code.
        assertEquals(2, host.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{CAMERA}, host.getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request as a started activity. So that intent comes
        // first, and the null after it shows nothing else was started before the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, host.getNextStartedActivity().getAction());
        assertNull(host.getNextStartedActivity());
        // The answer comes before any grant, with message 22222 here. When the camera is already
        // granted, the message is 11111.
        assertEquals(List.of("callback cb 1 [\"{'Code':0, Message:'22222'}\"]"), answers.callbacks());
        // The shadow is not granted here. The result array alone says granted, and that is enough
        // to start CameraForPic.
        feature.onRequestPermissionsResult(2, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraForPic.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captureImageWithCameraStartsCameraForPic() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        feature.CaptureImage(webview, new JSONArray().put("cb"));
        assertEquals(CameraForPic.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("callback cb 1 [\"{'Code':0, Message:'11111'}\"]"), answers.callbacks());
    }

    @Test
    public void startMediaStoreOpensCaptureOnGrantAndAnswersAnOkResult() {
        feature.StartMediaStore(webview, new JSONArray().put("cb"));
        assertEquals(1, host.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, host.getNextStartedActivity().getAction());
        // A denial starts no activity.
        feature.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(host.getNextStartedActivity());
        feature.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = host.getNextStartedActivityForResult();
        // Request code 666. The intent asks for quality 1, a size limit of 10485760 bytes (10 ×
        // 1024 × 1024) and a duration limit of 10 seconds.
        assertEquals(666, capture.requestCode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0));
        assertEquals(10485760L, capture.intent.getLongExtra(MediaStore.EXTRA_SIZE_LIMIT, 0));
        assertEquals(10, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // A cancelled capture gives no callback at all.
        feature.onActivityResult(666, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), answers.callbacks());
        feature.onActivityResult(666, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals(List.of("callback cb 1 [\"/external/video/media/7\"]"), answers.callbacks());
    }
}
