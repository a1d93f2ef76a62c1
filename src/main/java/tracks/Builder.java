/*
 * An empty final class with no fields or methods.
 */
package tracks;

public final class Builder {
}
