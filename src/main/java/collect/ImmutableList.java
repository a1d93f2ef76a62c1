package collect;

import java.util.AbstractList;

// AbstractList refuses every change.
public final class ImmutableList<E> extends AbstractList<E> implements ImmutableArray<E> {
    private final Object[] items;

    ImmutableList(Object[] items) {
        this.items = items;
    }

    public static ListBuilder builder() {
        return new ListBuilder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
