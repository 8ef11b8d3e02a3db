// Stand-in for the VivaLab remote-config SDK (defaults parsed from the app's XML resource; no config server can be reached, so fetches fail and the defaults stay).
package com.vivalab.remote.config;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private Application application;
    private boolean debug;
    private final Map<String, String> defaults = new HashMap<>();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    /** Reads &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;... from an XML resource. */
    public void setDefaults(int xmlResId) {
        Application app;
        synchronized (this) {
            app = application;
        }
        if (app == null) {
            throw new IllegalStateException("RemoteConfigManager.init must be called before setDefaults");
        }
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = app.getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (type == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key.trim(), value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read remote config defaults from resource " + xmlResId, e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
    }

    public void fetch(final FetchCompleteListener listener) {
        // No config server is reachable from here: the fetch fails and the current values stay.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFetchComplete(false);
                }
            }
        });
    }

    public void fetch() {
        fetch(null);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
