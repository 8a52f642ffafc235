/*
 * Keeps distinct non-null elements in ascending order, with at most maxSize entries, evicting the
 * smallest from the front when full. Its own methods and the overridden ones, apart from the two
 * unsupported index-based adds, lock on the instance. Inherited methods such as get do not lock.
 * takeFirst drains from the front, so the list acts as a bounded, duplicate-free buffer read
 * smallest first.
 */
package com.zenrolix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoundedSortedList<T extends Comparable<T>> extends ArrayList<T> {

    private final int maxSize;

    public BoundedSortedList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Drops every element that orders before elem from the front; elements equal to it stay.
     */
    public synchronized void removeLessThan(T elem) {
        if (elem == null) {
            return;
        }

        while (!super.isEmpty() && super.get(0).compareTo(elem) < 0) {
            super.remove(0);
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized boolean add(T elem) {

        if (elem == null) {
            return false;
        }

        // The duplicate check uses equals, while placement below uses compareTo.
        if (super.contains(elem)) {
            return false;
        }

        // Eviction happens before insertion, so a new element smaller than all the others still
        // evicts the current smallest: with maxSize 2, [3, 5] plus 1 gives [1, 5].
        while (super.size() >= maxSize) {
            super.remove(0);
        }

        int index = super.size();
        // Scans back from the end, so an element that compares equal to existing ones goes after
        // them.
        while (index > 0 && elem.compareTo(super.get(index - 1)) < 0) {
            index -= 1;
        }

        super.add(index, elem);

        return true;
    }


    @Override
    @Deprecated
    public boolean addAll(int index, Collection<? extends T> elements) {
        throw new IllegalStateException("method not supported");
    }

    @Override
    @Deprecated
    public void add(int index, T element) {
        throw new IllegalStateException("method not supported");
    }

    @Override
    public synchronized boolean addAll(Collection<? extends T> c) {

        boolean addedAny = false;

        for (T elem : c) {
            // Goes through add, so the size limit, ordering and duplicate rules apply to each
            // element; the result is true if at least one was inserted.
            if (this.add(elem) || addedAny) {
                addedAny = true;
            }
        }

        return addedAny;
    }

    public synchronized List<T> takeFirst(int maxElems) {

        if (maxElems < 0) {
            throw new IllegalStateException("Cant return list with negative size");
        }

        // Removes and returns up to maxElems of the smallest elements in order; 0 or an empty list
        // gives an empty result.
        int elemsToReturn = Math.min(maxElems, super.size());
        List<T> result = new ArrayList<>(elemsToReturn);

        for (int i = 0; i < elemsToReturn; i++) {
            result.add(super.get(0));
            super.remove(0);
        }

        return result;
    }
}
