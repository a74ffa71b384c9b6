/*
 * Holds the shared state and atomic primitives behind the striped counter in i_2: a base value t,
 * a lazily created cell table n, and an int u used as a 0/1 spin lock. The static initializer
 * obtains a sun.misc.Unsafe instance through g(). It also records the field offsets that e and f
 * use for compare-and-set on t and u. Each b_2 cell carries its own volatile long, updated with
 * the same kind of compare-and-set.
 */
package com.google.common.hash;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Random;

import javax.annotation.CheckForNull;

import sun.misc.Unsafe;

public abstract class l extends Number {
    public static final Unsafe y;
    public static final long z;
    public static final long A;
    /**
     * Table growth in i_2.add stops once the length reaches at least this processor count.
     */
    public static final int x = Runtime.getRuntime().availableProcessors();
    /**
     * Per-thread one-element array holding the probe hash. i_2.add seeds it from w with a nonzero
     * value.
     */
    public static final ThreadLocal<int[]> v = new ThreadLocal<>();
    public static final Random w = new Random();
    @CheckForNull
    public transient volatile b_2[] n;
    public transient volatile long t;
    public transient volatile int u;

    static {
        try {
            y = g();
            z = y.objectFieldOffset(l.class.getDeclaredField("t"));
            A = y.objectFieldOffset(l.class.getDeclaredField("u"));
        } catch (Exception e) {
            // Failing to find Unsafe or either field makes class initialization fail with an
            // Error.
            throw new Error(e);
        }
    }

    public static Unsafe d() {
        return g();
    }

    public static Unsafe g() {
        try {
            // getUnsafe throws SecurityException for callers outside the bootstrap class loader,
            // which sends application code to the reflective search below.
            return Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            try {
                return AccessController.doPrivileged(new PrivilegedExceptionAction<Unsafe>() {

                    @Override
                    public Unsafe run() throws IllegalAccessException {
                        return a();
                    }

                    // Searches the static fields of Unsafe for its singleton instance
                    public Unsafe a() throws IllegalAccessException {
                        for (Field f : Unsafe.class.getDeclaredFields()) {
                            f.setAccessible(true);
                            Object value = f.get(null);
                            if (Unsafe.class.isInstance(value)) {
                                return Unsafe.class.cast(value);
                            }
                        }
                        throw new NoSuchFieldError("the Unsafe");
                    }
                });
            } catch (PrivilegedActionException e) {
                // The search's own failure, such as the NoSuchFieldError, is kept as the cause.
                throw new RuntimeException("Could not initialize intrinsics", e.getCause());
            }
        }
    }

    public static final class b_2 {
        public static final Unsafe b;
        public static final long c;
        public volatile long a;

        public b_2(long initial) {
            this.a = initial;
        }

        public final boolean a(long cmp, long val) {
            return b.compareAndSwapLong(this, c, cmp, val);
        }

        static {
            try {
                b = l.d();
                c = b.objectFieldOffset(b_2.class.getDeclaredField("a"));
            } catch (Exception e) {
                throw new Error(e);
            }
        }
    }

    public final boolean e(long cmp, long val) {
        return y.compareAndSwapLong(this, z, cmp, val);
    }

    public final boolean f() {
        // Acquires the spin lock only when u is 0. Callers release it by writing 0 in a finally
        // block.
        return y.compareAndSwapInt(this, A, 0, 1);
    }
}
