/*
 * Callback that is told whether a key event was handled.
 */
package keyboard;

public interface KeyHandler {
    void complete(boolean handled);
}
