/*
 * Stores distinct non-null objects in one power-of-two array using open addressing with linear
 * probing. A key's slot is its mixed hash masked to the table; if that slot is taken, it moves to
 * the next slot, wrapping, until it meets itself or a null. add doubles the table once size
 * reaches threshold. remove shifts later members of the cluster back, so keys placed after the
 * removed one stay reachable.
 */
package app.collections;

public final class ProbingHashSet <T> {

    T[] table;
    int size;
    int mask;
    final float loadFactor;
    int threshold;

    public ProbingHashSet() {
        this(16, 0.75F);
    }

    public boolean add(T key) {
        T[] tab = table;
        int m = mask;
        int idx = hash(key.hashCode()) & m;

        for(T cur = tab[idx]; cur != null; cur = tab[idx]) {
            if (cur.equals(key)) {
                return false;
            }

            idx = idx + 1 & m;
        }

        tab[idx] = key;
        // The check runs after the insert. With the defaults of 16 slots at 0.75, threshold is 12,
        // so the 12th add doubles the table to 32 and threshold becomes 24.
        if (++this.size >= this.threshold) {
            this.rehash();
        }

        return true;
    }

    void rehash() {
        T[] oldTable = table;
        int oldCap = oldTable.length;
        int newCap = oldCap << 1;
        int newMask = newCap - 1;
        T[] newTable = (T[]) new Object[newCap];
        int rem = this.size;

        // Scans the old array downward, skipping nulls, until size keys are placed. The keys are
        // already distinct, so no equals checks are needed.
        while(rem-- != 0) {
            T cur;
            do {
                cur = oldTable[--oldCap];
            } while(cur == null);

            int newIdx = hash(cur.hashCode()) & newMask;
            if (newTable[newIdx] != null) {
                do {
                    newIdx = newIdx + 1 & newMask;
                } while(newTable[newIdx] != null);
            }

            newTable[newIdx] = oldTable[oldCap];
        }

        mask = newMask;
        threshold = (int)((float)newCap * loadFactor);
        table = newTable;
    }

    public boolean remove(T key) {
        T[] tab = table;
        int m = mask;
        int idx = hash(key.hashCode()) & m;

        T cur = tab[idx];
        if (cur == null) {
            return false;
        } else if (cur.equals(key)) {
            return this.backShiftDelete(idx, tab, m);
        } else {
            do {
                idx = idx + 1 & m;
                cur = tab[idx];
                if (cur == null) {
                    return false;
                }
            } while(!cur.equals(key));

            return this.backShiftDelete(idx, tab, m);
        }
    }

    boolean backShiftDelete(int pos, T[] tab, int m) {
        --this.size;

        for(int last = pos; true; tab[last] = null) {
            T curr;
            int slot;
            // The entry at last stays while its home slot lies cyclically in (pos, last];
            // otherwise it fills the hole. With mask 15 and the hole at 3, an entry at 4 with home
            // 3 moves back, while one at 5 with home 5 stays.
            do {
                curr = tab[last = last + 1 & m];
                if (curr == null) {
                    tab[pos] = null;
                    return true;
                }

                slot = hash(curr.hashCode()) & m;
            } while(!(pos <= last ? pos >= slot || slot > last : pos >= slot && slot > last));

            tab[pos] = curr;
            pos = last;
        }
    }

    public ProbingHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        int cap = HashMath.nextPowerOfTwo(initialCapacity);
        this.mask = cap - 1;
        this.threshold = (int)(loadFactor * (float)cap);
        table = (T[]) new Object[cap];
    }

    static int hash(int id) {
        // Multiplies by a fixed odd constant and xors the high 16 bits into the low ones, so the
        // bits the mask keeps depend on the whole hash code.
        int h = id * -1640531527;
        return h ^ h >>> 16;
    }

    public Object[] getTable() {
        return table;
    }
}
