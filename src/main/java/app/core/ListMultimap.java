/*
 * Multimap over a caller-supplied LinkedHashMap, whose createCollection hands back a new ArrayList
 * each time; ArrayList keeps insertion order and allows duplicate values.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import vendor.common.collect.multimap.MultimapBase;

public class ListMultimap<K, V> extends MultimapBase {
    public ListMultimap(LinkedHashMap<K, List<V>> backing2) {
        super(backing2);
    }

    @Override
    public Collection createCollection() {
        return new ArrayList();
    }
}
