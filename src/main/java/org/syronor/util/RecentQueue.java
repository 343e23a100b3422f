/*
 * Keeps a LinkedList as a bounded window; AbstractCollection supplies the other Collection methods
 * on top of add, iterator and size.
 */
package org.syronor.util;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds at most capacity elements: an add past it drops the oldest. Iteration runs from oldest to
 * newest.
 */
public class RecentQueue extends AbstractCollection {
    private LinkedList list = new LinkedList();
    private int capacity;

    public RecentQueue(int capacity) {
        this.capacity = capacity;
    }

    public boolean add(Object o) {
        list.addLast(o);
        // Trimming happens after the append, so a capacity of zero or less leaves the queue empty
        // after every add.
        if (list.size() > capacity) {
            list.removeFirst();
        }
        return true;
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public int size() {
        return list.size();
    }
}
