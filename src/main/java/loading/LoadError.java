/*
 * Carries one integer error code, fixed at construction.
 */
package loading;

public final class LoadError {
    public final int code;

    public LoadError(int code) {
        this.code = code;
    }
}
