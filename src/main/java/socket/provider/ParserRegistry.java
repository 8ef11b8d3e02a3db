/*
 * Contract for mapping a protocol code to the class it decodes into.
 */
package socket.provider;

public interface ParserRegistry {

    void registerClass(int protocolCode, Class clazz);

}
