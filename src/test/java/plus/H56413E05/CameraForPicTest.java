/*
 * Robolectric tests of CameraForPic. With camera and storage already granted, a tap on the capture
 * view saves a PNG in the public DCIM folder and broadcasts a media scan for it. Without them, the
 * activity asks for both permissions together. It then closes with a toast if they are refused, or
 * wires up the camera if they are granted.
 */
package plus.H56413E05;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraForPicTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTapSavesAPngInDcimAndScansIt() throws Exception {
        // The permissions are granted before setup, so the activity can go straight to the camera
        // instead of asking for them.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        CameraForPic activity = Robolectric.setupActivity(CameraForPic.class);
        // Runs whatever setup posted to the main looper, so that the capture view is wired before
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imgCapture).performClick();
        // The loop below polls this same list, so it relies on the list filling in as the pool
        // thread sends its broadcast.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The picture is saved on a pool thread.
        for (int i = 0; i < 100 && broadcasts.isEmpty(); i++) {
            // The loop waits at most 100 times 50 ms, about five seconds. If nothing arrives,
            // get(0) then fails on the empty list.
            Thread.sleep(50);
        }
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        // The scan intent's data URI carries the path of the saved file.
        File saved = new File(broadcasts.get(0).getData().getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), saved.getParentFile());
        // The name must be digits followed by .png, and the file must not be empty.
        assertTrue(saved.getName().matches("\\d+\\.png"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void withoutPermissionsARefusalCloses() {
        CameraForPic activity = Robolectric.setupActivity(CameraForPic.class);
        // With nothing granted, the activity has made its request during setup. The test reads
        // that request back here to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionsAGrantStartsTheCamera() {
        CameraForPic activity = Robolectric.setupActivity(CameraForPic.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Access is granted in the shadow application as well as in the result array, so any later
        // permission check also passes.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A click listener on the capture view is the sign that the camera was set up.
        assertTrue(activity.findViewById(R.id.imgCapture).hasOnClickListeners());
    }
}
