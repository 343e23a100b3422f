/*
 * Tests a RecentQueue built with 2 and seeded with "abc" then "def": iteration runs oldest first
 * and size is 2.
 */
package org.syronor.util.junit;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

import org.syronor.util.RecentQueue;

public class TestRecentQueue extends TestCase {

    private Collection queue = null;
    public void setUp(){
        queue = new RecentQueue(2);
        queue.add("abc");
        queue.add("def");
    }

    public void testInterator(){
        Iterator itr = queue.iterator();
        assertEquals("abc",itr.next());
        assertEquals("def",itr.next());
    }

    public void testAdd(){
        // Adding to the full queue drops the oldest element, "abc", and keeps the newest two in
        // order.
        queue.add("xyz");
        Iterator itr = queue.iterator();
        assertEquals("def",itr.next());
        assertEquals("xyz",itr.next());
    }

    public void testSize(){
        assertEquals(2,queue.size());
    }
}
