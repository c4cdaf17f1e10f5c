// Stand-in for the hybrid-app host's callback bridge (io.dcloud runtime, not served): each answer to the page is
// printed as one line, "callback <id> <status> <array>".
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;

public class JSUtil {
    public static final int OK = 1;

    public static void execCallback(IWebview webview, String callbackId, JSONArray message, int status, boolean keepCallback) {
        // The page reads the array as JSON, where "\/" is "/".
        System.out.println("callback " + callbackId + " " + status + " " + message.toString().replace("\\/", "/"));
    }
}
