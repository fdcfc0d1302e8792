/*
 * Keeps key/value entries in a doubly linked list and lets callers remove entries while they
 * iterate over them. Each call to iterator registers the new iterator in a weak-keyed observer
 * map. remove notifies every registered listener before it unlinks the node, so iterators can move
 * their start and end past it. Iterators that nothing else references drop out of the map on their
 * own. equals, hashCode and toString all walk the list through iterator, so each of them registers
 * an iterator as well.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    public Node<K, V> head;

    public Node<K, V> tail;

    /**
     * Weak keys let an iterator be collected once its caller lets go of it; only the key set is
     * read, in remove.
     */
    public final WeakHashMap<ModificationListener<K, V>, Boolean> observers;

    public int size;

    public SafeIterableMap() {
        this.observers = new WeakHashMap<>();
        this.size = 0;
    }

    /**
     * Walks from head comparing keys with equals and returns null when nothing matches; the stored
     * key's equals is called, so a null key in the list would throw here.
     */
    public Node<K, V> findNode(K key) {
        Node<K, V> current = this.head;
        while (current != null && !current.key.equals(key)) {
            current = current.next;
        }
        return current;
    }

    public V remove(K key) {
        Node<K, V> removed = findNode(key);
        if (removed == null) {
            return null;
        }
        this.size--;
        WeakHashMap<ModificationListener<K, V>, Boolean> listeners = this.observers;
        // Listeners run while the node is still linked, so an iterator can read its prev and next
        // links to step past it.
        if (!listeners.isEmpty()) {
            for (ModificationListener<K, V> listener : listeners.keySet()) {
                listener.onNodeRemoved(removed);
            }
        }
        // A null prev means the node was head, so head moves on; the same holds for tail below.
        Node<K, V> prev = removed.prev;
        if (prev != null) {
            prev.next = removed.next;
        } else {
            this.head = removed.next;
        }
        Node<K, V> next = removed.next;
        if (next != null) {
            next.prev = removed.prev;
        } else {
            this.tail = removed.prev;
        }
        // Clearing the links means anything still holding the removed node reaches null instead of
        // its old neighbours.
        removed.next = null;
        removed.prev = null;
        return removed.value;
    }

    /**
     * Equal only with the same size and pairwise-equal entries in list order, so the same entries
     * held in a different order compare unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap thatMap = (SafeIterableMap) other;
        if (this.size != thatMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> thisIt = iterator();
        Iterator thatIt = thatMap.iterator();
        while (thisIt.hasNext() && thatIt.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) thisIt.next();
            Object thatEntry = thatIt.next();
            if (thisEntry != null || thatEntry == null) {
                if (thisEntry != null) {
                    if (!thisEntry.equals(thatEntry)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        // True only when both walks run out together.
        return !thisIt.hasNext() && !thatIt.hasNext();
    }

    /**
     * Summing entry hashes makes the result independent of order, while equals depends on order;
     * equal maps still get equal hashes.
     */
    @Override
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> iterator = iterator();
        int h = 0;
        while (iterator.hasNext()) {
            h += iterator.next().hashCode();
        }
        return h;
    }

    /**
     * The iterator captures the current head and tail, so it stops at today's tail and never
     * reaches entries appended after this call.
     */
    @Override // java.lang.Iterable
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(this.head, this.tail);
        this.observers.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Key and value cannot change and setValue throws. equals and hashCode call methods on both,
     * so a null key or value throws NullPointerException there.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {

        public final K key;

        public final V value;

        public Node<K, V> next;

        public Node<K, V> prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            Node other;
            if (obj == this) {
                return true;
            }
            if (obj instanceof Node) {
                other = (Node) obj;
            } else {
                other = null;
            }
            if (other != null) {
                return this.key.equals(other.key) && this.value.equals(other.value);
            }
            return false;
        }

        @Override // java.util.Map$Entry
        public final K getKey() {
            return this.key;
        }

        @Override // java.util.Map$Entry
        public final V getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override // java.util.Map$Entry
        public final V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    public interface ModificationListener<K, V> {

        void onNodeRemoved(Node<K, V> removed);
    }

    /**
     * Tracks one current node rather than a range. While started is true, next returns head and
     * hasNext asks only whether head exists.
     */
    public final class SupportIterator implements Iterator, ModificationListener<K, V> {

        public Node<K, V> current;

        public boolean started = true;

        @Override // java.util.Iterator
        public final boolean hasNext() {
            if (this.started) {
                return head != null;
            }
            Node<K, V> tmp = this.current;
            // False when nothing has been returned yet from a removed first node, or when current
            // is the last node.
            return (tmp == null || tmp.next == null) ? false : true;
        }

        @Override // java.util.Iterator
        public final Node<K, V> next() {
            if (this.started) {
                this.started = false;
                this.current = head;
            } else {
                Node<K, V> tmp = this.current;
                this.current = tmp != null ? tmp.next : null;
            }
            return this.current;
        }

        @Override // SafeIterableMap.ModificationListener
        public final void onNodeRemoved(Node<K, V> entry) {
            Node<K, V> node = this.current;
            if (entry == node) {
                Node<K, V> currentPrev = node.prev;
                this.current = currentPrev;
                this.started = currentPrev == null;
            }
        }
    }

    /**
     * Walks from start towards end through prev links; prevOf goes the other way, and
     * onNodeRemoved uses it to pull end back.
     */
    public static final class DescendingIterator<K, V> extends BidirectionalIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override // BidirectionalIterator
        public final Node<K, V> nextOf(Node<K, V> node) {
            return node.prev;
        }

        @Override // BidirectionalIterator
        public final Node<K, V> prevOf(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks from start towards end through next links, as iterator uses it from head to tail.
     */
    public static final class AscendingIterator<K, V> extends BidirectionalIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override // BidirectionalIterator
        public final Node<K, V> nextOf(Node<K, V> node) {
            return node.next;
        }

        @Override // BidirectionalIterator
        public final Node<K, V> prevOf(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Iterates the closed range from start to end; a null start means the iterator is exhausted.
     */
    public abstract static class BidirectionalIterator<K, V> implements Iterator, ModificationListener<K, V> {

        public Node<K, V> start;

        public Node<K, V> end;

        public BidirectionalIterator(Node<K, V> start2, Node<K, V> end2) {
            this.end = end2;
            this.start = start2;
        }

        public abstract Node<K, V> nextOf(Node<K, V> node);

        public abstract Node<K, V> prevOf(Node<K, V> node);

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.start != null;
        }

        @Override // java.util.Iterator
        public final Node<K, V> next() {
            Node<K, V> result = this.start;
            Node<K, V> node = this.end;
            // Stops after returning end. Example: with start A and end B, the first call returns A
            // and moves start to B, and the second returns B and sets start to null.
            this.start = (result != node && node != null) ? nextOf(result) : null;
            return result;
        }

        /**
         * Example in list A,B,C with range A..B: removing B pulls end back to A, and removing A
         * instead moves start on to B. When start and end are the same removed node, both become
         * null and the later checks find nothing to adjust.
         */
        @Override // SafeIterableMap.ModificationListener
        public final void onNodeRemoved(Node<K, V> entry) {
            if (this.end == entry && entry == this.start) {
                this.start = null;
                this.end = null;
            }
            if (this.end == entry) {
                this.end = prevOf(this.end);
            }
            if (this.start == entry) {
                this.start = (this.start == this.end || this.end == null) ? null : nextOf(this.start);
            }
        }
    }
}
