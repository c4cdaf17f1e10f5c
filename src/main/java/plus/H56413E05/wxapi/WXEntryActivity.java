/*
 * Receives the intent WeChat sends back to this app, lets the WeChat SDK parse it and call onReq
 * or onResp on this activity, then closes the activity at once. Responses, such as the reply to a
 * mini program launch, go to GZCHCommon.
 */
package plus.H56413E05.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import plus.H56413E05.GZCHCommon;

/**
 * WeChat delivers its replies here. The reply to a mini program launch is handed to GZCHCommon.onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, GZCHCommon.WX_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A new GZCHCommon is built for each response, rather than using the plug-in instance the
        // host created.
        new GZCHCommon().onResp(resp);
    }
}
