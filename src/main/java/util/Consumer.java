/*
 * Accepts one object and returns nothing.
 */
package util;

public interface Consumer {
    void accept(Object obj);
}
