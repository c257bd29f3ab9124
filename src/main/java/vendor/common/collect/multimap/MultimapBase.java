/*
 * Keeps each key's values in a collection held by the backing map. That collection is created by
 * createCollection on the first put for the key.
 */
package vendor.common.collect.multimap;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * A map from a key to a collection of values; subclasses choose the kind of collection.
 */
public abstract class MultimapBase<K, V> {

    public final Map<K, Collection<V>> backing;

    /**
     * The unchecked cast lets put store the collections from createCollection in the map. It stays
     * sound only while those collections fit the map's real value type.
     */
    @SuppressWarnings("unchecked")
    public MultimapBase(Map<K, ? extends Collection<V>> backing) {
        this.backing = (Map<K, Collection<V>>) backing;
    }

    public abstract Collection<V> createCollection();

    public boolean put(K key, V value) {
        Collection<V> values = backing.get(key);
        if (values == null) {
            values = createCollection();
            backing.put(key, values);
        }
        // Returns the collection's own add result, so a set-backed subclass answers false for a
        // duplicate value.
        return values.add(value);
    }

    public Collection<V> get(K key) {
        Collection<V> values = backing.get(key);
        // An absent key gets the shared immutable empty list, which is not stored in the map.
        // Adding to it throws instead of creating an entry.
        return values != null ? values : Collections.<V>emptyList();
    }
}
