/*
 * Each call returns a new instance and each allocate returns a fresh zeroed array of 1024 ints.
 */
package com.obrodex.audiototext.wav;

public class BufferPool {

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return new BufferPool();
    }

    public int[] allocate() {
        return new int[1024];
    }
}
