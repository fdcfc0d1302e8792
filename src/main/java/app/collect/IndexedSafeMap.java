/*
 * Adds a HashMap index on top of the linked map so key lookups skip the list walk. putIfAbsent
 * appends a new node at the tail and records it in the index. remove unlinks through the parent
 * and only then drops the index entry, so the list and the index have to stay in step.
 */
package app.collect;

import java.util.HashMap;

public final class IndexedSafeMap<K, V> extends SafeIterableMap<K, V> {

    public final HashMap<K, Node<K, V>> index;

    public IndexedSafeMap() {
        this.index = new HashMap<>();
    }

    @Override // SafeIterableMap
    public final Node<K, V> findNode(K key) {
        return this.index.get(key);
    }

    @Override // SafeIterableMap
    public final V remove(K key) {
        // The parent locates the node through the overridden findNode, so the index entry must
        // still exist at this point; dropping it first would make the removal find nothing.
        V value = super.remove(key);
        this.index.remove(key);
        return value;
    }

    public final V putIfAbsent(K key, V v) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        HashMap<K, Node<K, V>> nodes = this.index;
        Node<K, V> newElement = new Node<>(key, v);
        this.size++;
        Node<K, V> last = this.tail;
        if (last == null) {
            this.head = newElement;
            this.tail = newElement;
        } else {
            last.next = newElement;
            newElement.prev = last;
            this.tail = newElement;
        }
        nodes.put(key, newElement);
        return null;
    }
}
