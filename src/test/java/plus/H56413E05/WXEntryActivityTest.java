/*
 * Sends a mini program launch response through the WeChat SDK's message channel to
 * WXEntryActivity, as WeChat would. It then builds the activity from the intent that was started.
 * It checks that the activity finished and that GZCHCommon logged the extMsg.
 */
package plus.H56413E05;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import plus.H56413E05.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void launchReplyReachesOnResp() {
        Application app = RuntimeEnvironment.getApplication();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "back from the mini program";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The bundle is filled the way a WeChat reply would be, so that handleIntent accepts it as
        // a response for this app id.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + GZCHCommon.WX_APP_ID;
        MMessageActV2.send(app, args);
        // send only starts an activity. Its recorded intent is replayed here through a full
        // Robolectric activity setup, so onCreate runs handleIntent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
        // The log tag is the one GZCHCommon.onResp writes under. The message must end with the
        // extMsg sent above.
        assertTrue(ShadowLog.getLogsForTag("测试输出").stream().anyMatch(l -> l.msg.endsWith("back from the mini program")));
    }
}
