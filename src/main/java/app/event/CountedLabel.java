/*
 * Pairs a label with an int count, set in the constructor and read through getters.
 */
package app.event;

public class CountedLabel {
    String label;
    int count;

    public CountedLabel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
