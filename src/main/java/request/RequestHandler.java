/*
 * Contract for sending a RequestBean either asynchronously or via send, each reporting through a
 * ResponseCallback.
 */
package request;

public interface RequestHandler {

    void sendAsync(RequestBean requestBean, ResponseCallback callback);

    void send(RequestBean requestBean, ResponseCallback callback);

}
