package app.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务定位器
 */
public class ServiceLocator {

    /**
     * One instance per exact Class key; lookups do not match subtypes or interfaces.
     */
    private static Map<Class,Object> services = new HashMap<>();

    /**
     * Returns null when nothing is registered for the key.
     */
    public static <T> T getService(Class<T> clz){
        return (T) services.get(clz);
    }

    public static<T> T register(Class<T> clz,T instance){
        // Replaces any earlier instance for the same key.
        services.put(clz,instance);
        return instance;
    }

    public static<T> T unregister(Class<T> clz){
        return (T) services.remove(clz);
    }

}
