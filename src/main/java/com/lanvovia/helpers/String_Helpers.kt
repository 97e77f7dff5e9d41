/*
 * String extensions for finding highlight ranges, extracting or stripping {{b}} bold markers, and
 * capitalizing.
 */
package com.lanvovia.helpers

fun String.highLightRangeForText(highlightText: String?): Pair<Int, Int>?
{
    if (highlightText == null)
        return null

    // Matching ignores case, and the end is exclusive: "Hello" with "LL" gives (2, 4).
    val highlightedFrom = lowercase().indexOf(highlightText.lowercase())
    if (highlightedFrom == -1) return null

    return Pair(highlightedFrom, highlightedFrom + highlightText.length)
}

fun String.getPossibleBoldBlock():String?
{
    if (this.contains("{{b}}") && this.contains("{{/b}}"))
        // Returns the text after the first {{b}} up to the next {{/b}}.
        return this.split("{{b}}")[1].split("{{/b}}")[0]
    return null
}

fun String.clearBoldBlock():String
{
    return this.replace("{{b}}", "").replace("{{/b}}", "")
}

fun String.capitalized(): String {
    var str = this.lowercase()

    if (str.isNotEmpty())
        str = str[0].uppercase() + str.substring(1)

    return str
}
