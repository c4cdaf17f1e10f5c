// Stand-in for the hybrid-app host's feature base class (io.dcloud runtime, not served): the host hands its
// activity's permission and activity results to these hooks.
package io.dcloud.common.DHInterface;

import android.content.Intent;

public abstract class StandardFeature {
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
