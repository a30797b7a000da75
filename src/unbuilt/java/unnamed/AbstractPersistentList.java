/*
 * Base for a read-only list type whose changing operations (append, insertAt, setAt, removeAt,
 * removeIf) each return a list of this type. The membership checks are built on indexOf, both
 * iterator methods go through listIterator(0), and bulk addition goes through a builder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractPersistentList extends AbstractReadOnlyList {

    @Override
    public final boolean contains(Object element) {
        // Works only because indexOf returns -1 for an absent element.
        return indexOf(element) != -1;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument counts as contained in any list, including an empty one.
        if (((Collection) elements).isEmpty()) {
            return true;
        }

        // Stops at the first element that is not found and returns false.
        for (Object element : (Iterable) elements) {
            if (!contains(element)) {
                return false;
            }
        }

        return true;
    }

    public abstract AbstractPersistentList append(Object element);

    public abstract ListBuilder builder();

    /**
     * Adds the whole collection to one builder and builds a single list, instead of calling append
     * once per element.
     */
    public AbstractPersistentList addAllAndBuild(Collection elements) {
        ListBuilder builder = builder();
        builder.addAll(elements);
        return builder.build();
    }

    public abstract AbstractPersistentList removeAt(int index);

    public abstract AbstractPersistentList insertAt(int index, Object element);

    public abstract AbstractPersistentList removeIf(ElementPredicate predicate);

    public abstract AbstractPersistentList setAt(int index, Object element);

    @Override
    public final Iterator iterator() {
        // Both iterator methods delegate to listIterator(0), so a subclass only has to provide the
        // indexed form.
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Returns a view over this list between the two indices rather than a new list of this
        // type.
        return new SubListView(this, fromIndex, toIndex);
    }

    public AbstractPersistentList() {
        super(0);
    }
}
