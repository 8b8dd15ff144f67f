/*
 * Immutable holder of a start and an end position, both fixed at construction.
 */
package model;

public class Range {
    private final int start;
    private final int end;

    public Range(int start, int max, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
