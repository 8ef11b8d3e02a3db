// Stand-in for the QuVideo auth SDK (result of a third-party sign-in).
package com.quvideo.auth.api;

import android.os.Bundle;

public interface AuthCallback {
    /** The bundle carries the access token under "accesstoken". */
    void onAuthSuccess(int accountType, Bundle bundle);

    void onAuthFail(int accountType, int errorCode, String errorMsg);

    void onAuthCancel(int accountType);
}
