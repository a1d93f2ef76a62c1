/*
 * Wraps an Info, which in turn wraps a Sink, both fixed at construction.
 */
package core;

import media.Sink;

public final class Holder {
    public final Info info;

    public Holder(Info info) {
        this.info = info;
    }

    public static final class Info {
        public final Sink sink;

        public Info(Sink sink) {
            this.sink = sink;
        }
    }
}
