/*
 * A contract for a long accumulator shared between threads: add, add one, and read the total.
 */
package com.google.common.hash;

/**
 * A long counter that can be added to from many threads: i_2 implements it.
 */
public interface g_2 {
    void add(long value);

    /** Adds one. */
    void c();

    long sum();
}
