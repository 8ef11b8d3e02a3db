// Stand-in for the QuVideo OSS component (receives the component's analytics events).
package com.quvideo.mobile.component.oss.listener;

import java.util.HashMap;

public interface OssEventListener {
    void onEvent(String event, HashMap<String, String> params);
}
