/*
 * Collects lists of values per string key from two sources: an initial map copied into tree, and
 * providers added later through register into pendingTree. toMap merges both into a HashMap,
 * restored entries first and pending ones after. Pending entries call each provider and check
 * every non-null result with the validator. getFirst hands out restored values one at a time per
 * key, keeps the rest stored, and never consults pending providers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KeyedValueRegistry implements KeyRegistry {
    /**
     * Created on the first register call and null until then.
     */
    public HashArrayMap pendingTree;
    public final Validator validator;
    /**
     * Null when the constructor received a null or empty map; toMap and getFirst then treat it as
     * holding no restored values.
     */
    public final HashArrayMap tree;

    public KeyedValueRegistry(Map map, Validator validator) {
        this.validator = validator;
        HashArrayMap restored;
        if (map != null && !map.isEmpty()) {
            restored = new HashArrayMap(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                restored.put(entry.getKey(), entry.getValue());
            }
        } else {
            restored = null;
        }
        this.tree = restored;
    }

    @Override
    public final RegistrationHandle register(final String key, ValueProvider valueProvider) {
        // The loop returns at the first non-whitespace character, so reaching its end means the
        // key is empty or all whitespace. For example, "  " fails, while " a" registers under the
        // untrimmed key " a".
        int length = key.length();
        for (int i = 0; i < length; i++) {
            if (!StringUtils.isWhitespace(key.charAt(i))) {
                HashArrayMap pending = this.pendingTree;
                if (pending == null) {
                    long[] emptyMetadata = LongArrays.EMPTY;
                    pending = new HashArrayMap();
                    this.pendingTree = pending;
                }
                // Providers for a duplicate key are appended to the same list in registration
                // order and do not replace earlier ones.
                Object providers = pending.get(key);
                if (providers == null) {
                    providers = new ArrayList();
                    pending.put(key, providers);
                }
                ((List) providers).add(valueProvider);
                return new RegistrationHandle(pending, key, valueProvider, (byte) 15);
            }
        }
        Errors.fail("Registered key is empty or blank");
        return null;
    }

    @Override
    public final boolean isValid(Object value) {
        return ((Boolean) this.validator.apply(value)).booleanValue();
    }

    @Override
    public final Map toMap() {
        HashArrayMap restored = this.tree;
        // When neither source exists, a shared empty map is returned instead of a new HashMap.
        if (restored == null && this.pendingTree == null) {
            return EmptyMaps.EMPTY;
        }
        int restoredSize = restored != null ? restored.size : 0;
        HashArrayMap pending = this.pendingTree;
        // Sized for the case where no key appears in both sources.
        HashMap map = new HashMap((pending != null ? pending.size : 0) + restoredSize);
        if (restored != null) {
            Object[] keys = restored.keys;
            Object[] values = restored.values;
            long[] metadata = restored.metadata;
            // Each long in metadata packs eight one-byte slot states, and the last long is left
            // out of the group range. With three longs, lastGroup is 1, so groups 0 and 1 are
            // scanned.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Skip groups in which no slot is in use
                    if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Gives 8 for every group before lastGroup and 7 for lastGroup itself.
                        // With lastGroup 1, group 0 gives ~(-1) = 0, so 8 - 0 = 8; group 1 gives
                        // ~0 = -1, whose top bit shifted down is 1, so 7 slots.
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A low byte below 128 marks an occupied slot, whose key and value sit
                            // at group * 8 + slot; for example, slot 3 of group 1 is index 11.
                            if ((255 & slots) < 128) {
                                int index = (group << 3) + slot;
                                map.put((String) keys[index], (List) values[index]);
                            }
                            // Moves the next slot's byte into the low position.
                            slots >>= 8;
                        }
                        // Only the last group scans fewer than eight slots, so this ends the walk
                        // after that group.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        // Pending keys are written after restored ones, so a key present in both ends up with the
        // provided values.
        HashArrayMap registered = this.pendingTree;
        if (registered != null) {
            Object[] keys = registered.keys;
            Object[] values = registered.values;
            long[] metadata = registered.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((255 & slots) < 128) {
                                int index = (group << 3) + slot;
                                final String key = (String) keys[index];
                                final List providers = (List) values[index];
                                // With zero providers or several, every result is kept in order,
                                // nulls included; with zero, the key maps to an empty list.
                                if (providers.size() != 1) {
                                    int size = providers.size();
                                    ArrayList provided = new ArrayList(size);
                                    for (int i = 0; i < size; i++) {
                                        Object value = ((ValueProvider) providers.get(i)).provide();
                                        // The first invalid value stops the whole conversion: it
                                        // is reported and toMap returns null rather than a partial
                                        // map.
                                        if (value != null && !isValid(value)) {
                                            ErrorReporter.report(Delays.messageFor(value));
                                            return null;
                                        }
                                        provided.add(value);
                                    }
                                    map.put(key, provided);
                                } else {
                                    Object value = ((ValueProvider) providers.get(0)).provide();
                                    // A single provider that yields null saves nothing
                                    if (value != null) {
                                        if (!isValid(value)) {
                                            ErrorReporter.report(Delays.messageFor(value));
                                            return null;
                                        }
                                        // Unlike the multi-provider case, a single non-null value
                                        // is wrapped in a one-element list. When that provider
                                        // yields null, any restored entry for the key stays in the
                                        // map.
                                        map.put(key, CoroutineUtils.listOf(value));
                                    }
                                }
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        return map;
    }

    @Override
    public final Object getFirst(String key) {
        HashArrayMap restored = this.tree;
        // The key is removed first, so a list holding one value leaves nothing behind and the next
        // call for that key returns null.
        List list = restored != null ? (List) restored.remove(key) : null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() > 1 && restored != null) {
            // Keep the remaining values under the key for later lookups
            List rest = list.subList(1, list.size());
            // A negative result is turned into an index by flipping all its bits; for example, -3
            // becomes 2.
            int index = restored.findInsertIndex(key);
            if (index < 0) {
                index ^= -1;
            }
            Object[] values = restored.values;
            restored.keys[index] = key;
            // The stored rest is a subList view of the removed list, so the next call returns what
            // was originally the second value.
            values[index] = rest;
        }
        return list.get(0);
    }
}
