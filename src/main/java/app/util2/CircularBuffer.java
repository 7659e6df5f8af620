package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed-capacity ring buffer. Valid elements run from start for count slots, wrapping at capacity;
 * once it is full, each add overwrites the oldest element.
 */
public class CircularBuffer<E> {
    E[] elements;
    int start;
    int writeIndex;
    int count;
    int capacity;

    public CircularBuffer(int maxSize) throws IllegalArgumentException {
        if (maxSize < 1) {
            throw new IllegalArgumentException(
                    "The maxSize argument (" + maxSize + ") is not a positive integer.");
        }
        init(maxSize);
    }

    private void init(int maxSize) {
        this.capacity = maxSize;

        // Unchecked cast, but we know that the inner array is of type E.
        @SuppressWarnings("unchecked")
        E[] elementsTemp = (E[]) new Object[maxSize];

        this.elements = elementsTemp;
        this.start = 0;
        this.writeIndex = 0;
        this.count = 0;
    }

    /**
     * Adds a new element to the tail of the buffer, overwriting previous stored values if the
     * buffer is full.
     * @param item  the element to be added.
     */
    public void add(E item) {
        elements[writeIndex] = item;
        writeIndex++;
        if (writeIndex == capacity) {
            writeIndex = 0;
        }
        if (count < capacity) {
            count++;
        } else {
            // The buffer is full, so the slot just written held the oldest element and the logical
            // start moves forward by one. With capacity 3, adding a, b, c, d gives start 1, so
            // get(0) returns b.
            start++;
            if (start == capacity) {
                start = 0;
            }
        }
    }

    public List<E> toList() {
        List<E> list = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            list.add(get(i));
        }
        return list;
    }

    /**
     * Any index outside 0..count-1 returns null instead of throwing, so a stored null looks the
     * same as an out-of-range index.
     */
    public E get(int index) {
        if (index >= 0 && index < count) {
            return elements[(start + index) % capacity];
        }
        return null;
    }

    /**
     * Returns the current number of elements in the buffer.
     * @return  the number of elements.
     */
    public int size() {
        return count;
    }
}
