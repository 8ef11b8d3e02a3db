// Stand-in for the VivaVideo behaviour-analytics SDK (debug flag and the app's per-event cache/intercept rules).
package com.vivavideo.mobile.xyuserbehavior;

public class UserBehaviorConfig {

    public interface DynamicConfigProvider {
        /** True while this event must be held back instead of sent. */
        boolean isCache(String eventId);

        /** True when this event must be dropped. */
        boolean isIntercept(String eventId);
    }

    private boolean debug;
    private DynamicConfigProvider provider;

    public UserBehaviorConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UserBehaviorConfig setProvider(DynamicConfigProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public DynamicConfigProvider getProvider() {
        return provider;
    }
}
