/*
 * Runs one plug-in action the way the host would, steered by system properties. "grant" pre-grants
 * permissions. "feature" is looked up in the app's dcloud_properties.xml to find the class.
 * "action" names a public method taking (IWebview, JSONArray), and "args" is the JSON array passed
 * to it. Afterwards it prints any permission request and can answer it through "answer". It prints
 * each activity started and can send "reply" back as the result. webview() is also used by the
 * other tests.
 */
package plus.H56413E05;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Plays the host for one call, with the -D settings that README describes. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Both getters return the given activity.
     */
    static IWebview webview(Activity activity) {
        return new IWebview() {
            public Context getContext() {
                return activity;
            }

            public Activity getActivity() {
                return activity;
            }
        };
    }

    @Test
    public void call() throws Exception {
        // Sends android.util.Log output to stdout, so the plug-in's log lines appear next to the
        // callback lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowActivity host = shadowOf(activity);
        String grant = System.getProperty("grant", "");
        if (!grant.isEmpty()) {
            // "grant" is a comma-separated list of permission names, such as
            // android.permission.CAMERA,android.permission.WRITE_EXTERNAL_STORAGE.
            shadowOf(activity.getApplication()).grantPermissions(grant.split(","));
        }
        String feature = System.getProperty("feature");
        String action = System.getProperty("action");
        String className = null;
        // The host reads its features from the registration that ships in the app's assets.
        NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(activity.getAssets().open("data/dcloud_properties.xml")).getElementsByTagName("feature");
        // If several entries share the name, the last one wins. If none matches, className stays
        // null.
        for (int i = 0; i < features.getLength(); i++) {
            Element entry = (Element) features.item(i);
            if (entry.getAttribute("name").equals(feature)) {
                className = entry.getAttribute("value");
            }
        }
        if (className == null) {
            throw new IllegalArgumentException("No feature " + feature + " is registered");
        }
        // The registered class needs a public no-argument constructor and must extend
        // StandardFeature. Otherwise reflection or the cast throws.
        StandardFeature plugin = (StandardFeature) Class.forName(className).getConstructor().newInstance();
        Method method;
        try {
            // getMethod finds only public methods whose parameter types are exactly these two.
            method = plugin.getClass().getMethod(action, IWebview.class, JSONArray.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(feature + " has no action " + action);
        }
        // args defaults to an empty array. Idling afterwards lets answers posted to the main
        // thread print before the steps below.
        method.invoke(plugin, webview(activity), new JSONArray(System.getProperty("args", "[]")));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last request is seen, so an earlier request made in the same call is never
        // answered.
        ShadowActivity.PermissionsRequest request = host.getLastRequestedPermission();
        String answer = System.getProperty("answer");
        if (request != null) {
            System.out.println("requested " + Arrays.toString(request.requestedPermissions) + " with code " + request.requestCode);
        }
        if (request != null && answer != null) {
            // Any answer other than "granted" denies every requested permission.
            boolean granted = answer.equals("granted");
            if (granted) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            plugin.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity.IntentForResult started;
        // Plain startActivity calls come through with a negative request code. So only starts that
        // asked for a result get a reply.
        while ((started = host.getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            // Permission requests are skipped here, since they were already handled above.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue;
            }
            // Prints the action, or for an explicit intent its target class, followed by the
            // extras.
            System.out.println("started " + (intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName())
                    + " " + intent.getExtras());
            String reply = System.getProperty("reply");
            if (started.requestCode >= 0 && reply != null) {
                boolean cancelled = reply.equals("cancelled");
                // onActivityResult is protected in StandardFeature, so it is reached through
                // reflection with access switched on.
                Method onActivityResult = StandardFeature.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(plugin, started.requestCode, cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        cancelled ? null : new Intent().setData(Uri.parse(reply)));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
