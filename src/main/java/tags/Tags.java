/*
 * An empty final class with no fields or methods.
 */
package tags;

public final class Tags {
}
