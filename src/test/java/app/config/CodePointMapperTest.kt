/*
 * Checks that CodePointMapper's expand and compress are inverses over the tested code points. It
 * also checks that expanded values, even from negative or extreme inputs, land in the valid range
 * of 1 to maxCodePoint inclusive.
 */
package app.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CodePointMapperTest {
    private val mapper = CodePointMapper()

    @Test
    fun anyCodePointExpandsIntoTheValidRangeAndCompressesBack() {
        // until excludes maxCodePoint itself, so the round trip covers 0 through maxCodePoint
        // minus one.
        for (codePoint in 0 until mapper.maxCodePoint) {
            assertEquals(codePoint, mapper.compressCodePoint(mapper.expandCodePoint(codePoint)))
        }
        for (codePoint in intArrayOf(-1, -200, 127, 5000, Int.MIN_VALUE, Int.MAX_VALUE)) {
            assertTrue(mapper.isValidCodePoint(mapper.expandCodePoint(codePoint)))
        }
    }

    @Test
    fun onlyOneUpToTheMaximumIsValid() {
        assertFalse(mapper.isValidCodePoint(0))
        assertTrue(mapper.isValidCodePoint(1))
        assertTrue(mapper.isValidCodePoint(mapper.maxCodePoint))
        assertFalse(mapper.isValidCodePoint(mapper.maxCodePoint + 1))
    }
}
