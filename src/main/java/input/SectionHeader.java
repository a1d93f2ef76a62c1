/*
 * An empty final class with no fields or methods.
 */
package input;

public final class SectionHeader {
}
