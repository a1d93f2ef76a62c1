/*
 * Callback that receives a single reply object.
 */
package messaging;

public interface Receiver {
    void onReply(Object reply);
}
