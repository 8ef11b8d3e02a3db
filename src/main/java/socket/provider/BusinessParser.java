/*
 * Base for second-stage parsers with their own map from message type codes to classes;
 * getClassForCode returns null for unregistered codes.
 */
package socket.provider;

import android.util.SparseArray;

public abstract class BusinessParser<T> implements ParserRegistry {

    private SparseArray<Class> classes = new SparseArray<>();

    public Class getClassForCode(int code){
        return classes.get(code);
    }

    @Override
    public void registerClass(int protocolCode, Class clazz) {
        classes.put(protocolCode, clazz);
    }

    public abstract Object parse(T t);
}
