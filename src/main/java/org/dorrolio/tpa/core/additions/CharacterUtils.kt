/*
 * Compares two characters, optionally ignoring case by comparing their uppercase forms, so 'a'
 * matches 'A'.
 */
package org.dorrolio.tpa.core.additions

object CharacterUtils {
    fun equals(first: Char, second: Char, ignoreCase: Boolean = false): Boolean {
        if (ignoreCase) {
            return first.uppercaseChar() == second.uppercaseChar()
        }
        return first == second
    }
}
