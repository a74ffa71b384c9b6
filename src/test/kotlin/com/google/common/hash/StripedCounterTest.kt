/*
 * Eight threads released together by a latch each call c() and add(2) 20000 times. The expected
 * total of 480000, three per round, shows that no update from contending threads is lost and that
 * toInt matches sum.
 */
package com.google.common.hash

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CountDownLatch

class StripedCounterTest {
    @Test
    fun keepsEveryAddFromContendingThreads() {
        val counter = i_2()
        val start = CountDownLatch(1)
        val threads = List(8) {
            Thread {
                start.await()
                repeat(20_000) { counter.c(); counter.add(2) }
            }.apply { start() }
        }
        start.countDown()
        threads.forEach { it.join() }
        assertEquals(8 * 20_000 * 3L, counter.sum())
        assertEquals(480_000, counter.toInt())
    }
}
