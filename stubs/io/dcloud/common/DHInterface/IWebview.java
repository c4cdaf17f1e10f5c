// Stand-in for the hybrid-app host's webview handle (io.dcloud runtime, not served): the members this plug-in calls.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

public interface IWebview {
    Context getContext();

    Activity getActivity();
}
