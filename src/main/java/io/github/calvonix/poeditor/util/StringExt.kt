/*
 * Uppercases a string's first character and keeps the rest unchanged.
 */
package io.github.calvonix.poeditor.util

/**
 * An empty string throws NoSuchElementException from first().
 */
fun String.capitalized(): String {
    return this.first()
        .toString()
        .uppercase() + this.substring(1)
}
