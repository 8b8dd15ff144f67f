/*
 * Plain data holder with getters only: nothing here checks its inputs, so negative or inconsistent
 * values are stored exactly as given.
 */
package model;

import app.recognize.model.config.ServerProtocol;

/**
 * Immutable segment record holding size, count, offset, index and protocol, all fixed at
 * construction.
 */
public class Segment {
    private final int count;
    private final int size;
    private final int offset;

    private final ServerProtocol protocol;

    private final int index;

    /**
     * The argument order puts size before count, while the fields are declared count first, so
     * callers must follow the constructor order and not the field order.
     */
    public Segment(int size, int count, int offset, int index, int max, ServerProtocol protocol) {
        this.count=count;
        this.size=size;
        this.offset=offset;
        this.protocol = protocol;
        this.index=index;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public ServerProtocol getProtocol() {
        return protocol;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }
}
