/*
 * Holds the ordered provider list that ProviderDispatcher walks on each dispatch.
 */
package socket.provider;

import java.util.List;

public interface ProviderManager {

    void removeProvider(Provider provider);

    void addProvider(Provider provider);

    List<Provider> getProviders();

}
