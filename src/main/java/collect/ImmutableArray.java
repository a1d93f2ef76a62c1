package collect;

import java.util.List;

public interface ImmutableArray<E> extends List<E> {
}
