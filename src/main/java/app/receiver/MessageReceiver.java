package app.receiver;

/**
 * Takes one socket message of type T from the ProviderDispatcher.
 */
public interface MessageReceiver<T> {

    void receive(T message);
}
