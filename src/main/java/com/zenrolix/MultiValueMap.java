/*
 * Maps each key to a list of values and keeps a running total of values across all keys, so size
 * and isEmpty need no scan. put creates a key's list on first use, and remove and removeAll adjust
 * the total. Example: put(a,1), put(a,1), put(b,2) gives size 3, and remove(a,1) then drops one
 * copy, giving 2.
 */
package com.zenrolix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MultiValueMap<K, V> {

  private final Maps.ObjectMap<K, List<V>> map = new Maps.ObjectMap<>();
  /**
   * Must equal the sum of all list sizes; every list change goes through put, remove or removeAll,
   * and each of them updates this total.
   */
  private transient int count;

  public boolean put(K key, V item) {

    List<V> existingItems = map.get(key);

    if (existingItems == null) {
      List<V> newItems = newValueList();

      if (!newItems.add(item)) {
        throw new AssertionError("New List violated the List spec");
      } else {
        count++;
        map.put(key, newItems);
        return true;
      }
    } else if (existingItems.add(item)) {
      count++;
      return true;
    } else {
      return false;
    }
  }

  public boolean remove(K key, V value) {
    List<V> valuesForKey = map.get(key);

    // Removes only the first equal value. A list emptied this way stays in the map, so containsKey
    // and keySet still report the key while get returns an empty list.
    boolean removed = valuesForKey != null && valuesForKey.remove(value);

    if (removed) {
      count--;
    }

    return removed;
  }

  public List<V> removeAll(K key) {
    // Returns null for a key that was never added; otherwise returns the detached list, which the
    // total no longer counts.
    List<V> removedItems = map.remove(key);

    if (removedItems != null) {
      count -= removedItems.size();
    }

    return removedItems;
  }

  public Set<K> keySet() {
    return map.keySet();
  }

  public List<V> get(K key) {
    List<V> valuesForKey = map.get(key);

    // The returned view is read-only but live, so later puts for the key show up in it.
    if (valuesForKey == null || valuesForKey.isEmpty()) {
      return Collections.emptyList();
    } else {
      return Collections.unmodifiableList(valuesForKey);
    }
  }

  public boolean isEmpty() {
    return this.size() == 0;
  }

  /**
   * Package-private hook for the list type; if an override's add returns false on a fresh list,
   * put throws AssertionError.
   */
  List<V> newValueList() {
    return new ArrayList<>();
  }

  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  public int size() {
    return count;
  }
}
