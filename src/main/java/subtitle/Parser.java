/*
 * Holds an Output, a list of recorded samples and a seek time; write passes an entry's time and
 * bytes straight to the output.
 */
package subtitle;

import common.Output;

import java.util.ArrayList;
import java.util.List;

public final class Parser {
    public final Output output;
    public final List samples = new ArrayList<>();
    // Long.MIN_VALUE + 1 means unset.
    public long seekTime = Long.MIN_VALUE + 1;

    public Parser(Output output) {
        this.output = output;
    }

    public void write(Entry entry) {
        output.sample(entry.time, entry.data);
    }
}
