/*
 * Adds java.util.Map views and bulk operations on top of SimpleCompactMap, whose hashes and array
 * fields store the entries. The entry, key and value views are created on first request and
 * cached, so later calls return the same view objects.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class CompactArrayMap extends SimpleCompactMap implements Map {

    public EntrySet entries;

    public KeySet keys;

    public ValuesCollection values;

    public CompactArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Returns false at the first absent key. An empty collection yields true.
     */
    public final boolean containsAllKeys(Collection objects) {
        for (Object key : objects) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set entrySet() {
        EntrySet entries = this.entries;
        if (entries == null) {
            entries = new EntrySet(this, (byte) 0);
            this.entries = entries;
        }
        return entries;
    }

    @Override
    public final Set keySet() {
        KeySet keys = this.keys;
        if (keys == null) {
            keys = new KeySet(this);
            this.keys = keys;
        }
        return keys;
    }

    /**
     * Returns true when modCount moved during the removals.
     */
    public final boolean removeAllKeys(Collection objects) {
        int initialModCount = this.modCount;
        for (Object key : objects) {
            super.remove(key);
        }
        return initialModCount != this.modCount;
    }

    @Override
    public final void putAll(Map from) {
        int fromSize = this.modCount;
        int minimumCapacity = from.size() + fromSize;
        int initialModCount = this.modCount;
        int[] hashes = this.hashes;
        // When growing, hashes is resized to the computed minimum and array to twice that. For
        // example, a minimum of 10 gives lengths 10 and 20.
        if (hashes.length < minimumCapacity) {
            this.hashes = Arrays.copyOf(hashes, minimumCapacity);
            this.array = Arrays.copyOf(this.array, minimumCapacity * 2);
        }
        if (this.modCount != initialModCount) {
            throw new ConcurrentModificationException();
        }
        // Each entry goes through put, so keys already present are overwritten rather than added
        // twice.
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesCollection values = this.values;
        if (values == null) {
            values = new ValuesCollection(this);
            this.values = values;
        }
        return values;
    }
}
