/*
 * Checks that capitalized uppercases only the first character and throws NoSuchElementException on
 * an empty string.
 */
package io.github.calvonix.poeditor.util

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class StringExtTest {
    @Test
    fun capitalizesTheFirstCharacterOnly() {
        assertEquals("HELLO wORLD", "hELLO wORLD".capitalized())
        assertFailsWith<NoSuchElementException> { "".capitalized() }
    }
}
