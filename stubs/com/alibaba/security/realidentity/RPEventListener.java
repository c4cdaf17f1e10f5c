// Stand-in for the face-verification SDK (not served): told once when a verification ends.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, String message, String type);
}
