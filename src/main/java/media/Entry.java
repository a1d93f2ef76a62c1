/*
 * Empty marker interface; EventMessage implements it and Metadata holds arrays of it.
 */
package media;

public interface Entry {
}
