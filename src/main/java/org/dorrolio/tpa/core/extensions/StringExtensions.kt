/*
 * Capitalizes words, and finds the first character matching a regex that lies outside spans
 * delimited by a marker character.
 */
package org.dorrolio.tpa.core.extensions

import org.dorrolio.tpa.core.additions.CharacterUtils

/**
 * Splitting on single spaces keeps runs of spaces as empty words, so the original spacing survives
 * the join.
 */
fun String.capitalizeWords(): String = split(' ')
    .map { word ->
        word.capitalize()
    }
    .joinToString(" ")

fun String.contains(
    regex: Regex,
    notInside: Char,
    notInsideIgnoreCase: Boolean = false
): Boolean = indexOf(
    regex = regex,
    notInside = notInside,
    notInsideIgnoreCase = notInsideIgnoreCase
) > -1

fun String.indexOf(
    regex: Regex,
    notInside: Char,
    notInsideIgnoreCase: Boolean = false
): Int {
    // Each marker toggles this flag, and marker characters are never tested against the regex; for
    // "a'b'c" with marker ' and regex [bc], the b at 2 is inside, so 4 is returned.
    var inside = false
    (0 until length).forEach { idx ->
        val char = get(idx)

        if (CharacterUtils.equals(char, notInside, notInsideIgnoreCase)) {
            inside = !inside
        } else if (!inside && char.toString().matches(regex)) {
            return idx
        }
    }
    return -1
}
