// Stand-in for the QuVideo media-source (install attribution) component (its callbacks).
package com.quvideo.mobile.platform.mediasource;

import java.util.HashMap;

public interface MediaSourceListener {
    void onConfigResult(int responseCode, MediaSourceConfig mediaSourceConfig);

    void onMessage(String msg, HashMap<String, String> header);

    void onAppInfo(MediaSourceAppInfo appInfo);
}
