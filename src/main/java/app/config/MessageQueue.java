package app.config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A bounded first-in first-out queue: beyond its size the oldest element is dropped.
 */
public class MessageQueue<E> {

    private final int maxSize;
    private final ArrayDeque<E> elements = new ArrayDeque<>();

    public MessageQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void add(E element) {
        elements.addLast(element);
        while (elements.size() > maxSize) {
            elements.removeFirst();
        }
    }

    public synchronized int size() {
        return elements.size();
    }

    /** Returns the elements, oldest first, and empties the queue. */
    public synchronized List<E> drain() {
        List<E> drained = new ArrayList<>(elements);
        elements.clear();
        return drained;
    }
}
