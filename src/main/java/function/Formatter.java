/*
 * Maps one object to another, formatted object.
 */
package function;

public interface Formatter {
    Object format(Object obj);
}
