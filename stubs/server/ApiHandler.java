// Stands in for the app's backend: one server method's handler (request in, response "data" out).
package server;

public interface ApiHandler {

    Object handle(ApiRequest request);
}
