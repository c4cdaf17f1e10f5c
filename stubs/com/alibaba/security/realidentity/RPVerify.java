// Stand-in for the face-verification SDK (not served), a sign-in-like service with a camera. No face or server
// can be had here, so a verification never passes: it ends as not done, or as an error before init.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPVerify {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void start(Context context, String token, RPEventListener listener) {
        boolean ready = appContext != null;
        // Answers later on the main thread, as the verification screen would.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                listener.onFinish(RPResult.AUDIT_NOT, "no face can be captured here", "AUDIT_NOT");
            } else {
                listener.onFinish(RPResult.AUDIT_EXCEPTION, "RPVerify.init was not called", "AUDIT_EXCEPTION");
            }
        });
    }
}
