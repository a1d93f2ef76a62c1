/*
 * Holds an array of outputs, stored as given without copying.
 */
package extractor;

import common.Output;

public final class Context {
    public final Output[] outputs;

    public Context(Output[] outputs) {
        this.outputs = outputs;
    }
}
