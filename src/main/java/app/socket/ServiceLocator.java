package app.socket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lib.base.service.annotation.ImplementedBy;

/**
 * 服务定位器
 */
public class ServiceLocator {

    /**
     * One instance per exact Class key; lookups do not match subtypes or interfaces.
     */
    private static Map<Class,Object> services = Collections.synchronizedMap(new HashMap<>());

    /**
     * Returns null when nothing is registered for the key and the key names no @ImplementedBy class.
     * An interface with @ImplementedBy gets that class created once and kept.
     */
    public static <T> T getService(Class<T> clz){
        Object service = services.get(clz);
        ImplementedBy impl = clz.getAnnotation(ImplementedBy.class);
        if (service == null && impl != null) {
            synchronized (ServiceLocator.class) {
                service = services.get(clz);
                if (service == null) {
                    try {
                        service = register(clz, clz.cast(Class.forName(impl.value()).getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + impl.value(), e);
                    }
                }
            }
        }
        return (T) service;
    }

    public static <T> T get(Class<T> clz){
        return getService(clz);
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
