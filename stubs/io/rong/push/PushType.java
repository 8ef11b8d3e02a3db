// Stand-in for the RongCloud IM SDK (which push channel delivered a notification).
package io.rong.push;

public enum PushType {
    RONG("RONG"),
    GOOGLE_FCM("FCM"),
    GOOGLE_GCM("GCM"),
    HUAWEI("HW"),
    XIAOMI("MI"),
    MEIZU("MEIZU"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    UNKNOWN("UNKNOWN");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PushType getType(String name) {
        for (PushType type : values()) {
            if (type.name.equals(name) || type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
