/*
 * MathUtils.divide returns the dividend when the divisor is zero and otherwise rounds the quotient
 * to ten decimal places, so 1/3 gives 0.3333333333.
 */
package app.util6

import org.junit.Assert.assertEquals
import org.junit.Test

class MathUtilsTest {
    @Test
    fun divisionByZeroGivesTheDividendAndOtherwiseRoundsToTenPlaces() {
        assertEquals(7.5, MathUtils.divide(7.5, 0.0), 0.0)
        assertEquals(0.3333333333, MathUtils.divide(1.0, 3.0), 0.0)
        assertEquals(0.1f, MathUtils.divide(1f, 10f), 0f)
    }
}
