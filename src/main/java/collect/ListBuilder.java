package collect;

import java.util.ArrayList;

public final class ListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public ImmutableList build() {
        return new ImmutableList<>(items.toArray());
    }
}
