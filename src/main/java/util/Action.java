/*
 * Dispatches one object to a single callback method.
 */
package util;

public interface Action {
    void dispatch(Object obj);
}
