// Stands in for AndroidX Paging's PagedList (served by no registry this build reaches): the pages
// loaded so far, read as a list.
package androidx.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {
    public final List<T> items = new ArrayList<>();

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
