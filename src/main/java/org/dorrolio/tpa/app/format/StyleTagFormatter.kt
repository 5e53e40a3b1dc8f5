/*
 * Turns string resources, plain text or existing spans into styled Spanned text in two stages:
 * HTML decoding, then brace and bracket markup. The HTML stage runs the text through HtmlCompat
 * until the entity and tag patterns stop matching, then swaps each BulletSpan for one styled from
 * the bullet theme. The markup stage bolds text in {braces} and gives text in [brackets] the
 * hyperlink appearance, deleting the delimiters. Resource, String and Spanned overloads wrap their
 * input in a SpannableStringBuilder and return an immutable SpannedString copy.
 */
package org.dorrolio.tpa.app.format

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan

import androidx.core.text.HtmlCompat

import kotlin.text.Regex

import org.dorrolio.tpa.app.R

class StyleTagFormatter(private val context: Context) {

    private val defaultHyperlinkStyle = R.style.TextAppearance_IATA_Hyperlink_HanPurple
    private var defaultBulletPointStyle = R.style.TextAppearance_IATA_BulletPoint

    /**
     * Non-greedy, so "{a} and {b}" gives two matches, not one spanning both.
     */
    private val iataTagBold = Regex("\\{(.*?)\\}")
    private val iataTagHref = Regex("\\[(.*?)]")
    /**
     * Both patterns are tested with matches, which needs the whole text to fit, so the outer .*
     * lets an entity such as &amp; or &#38;, or angle-bracket markup, sit anywhere in it.
     */
    private val htmlCodes = Regex("^.*&(([a-zA-Z]{2,6})||(#x[A-F0-9]{2,4})||(#[0-9]{2,4}));.*$")
    private val htmlTags = Regex("^.*<.*>(.*||\\n)<.*>*$")

    fun format(textRes: Int, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        context.getString(textRes).let { SpannedString.valueOf(format(it, hyperlinkStyle)) }

    fun format(text: String, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(format(SpannableStringBuilder(text), hyperlinkStyle))

    fun format(spanned: Spanned, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(format(SpannableStringBuilder(spanned), hyperlinkStyle))

    /**
     * HTML goes first because each decode pass rebuilds the text from toString, which drops every
     * span; bold and hyperlink spans added earlier would be lost.
     */
    fun format(strBuilder: SpannableStringBuilder, hyperlinkStyle: Int = defaultHyperlinkStyle) =
        strBuilder
            .run { formatHtml(strBuilder, hyperlinkStyle) }
            .run { formatIataTags(this, hyperlinkStyle) }

    fun formatHtml(textRes: Int, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        context.getString(textRes).let { SpannedString.valueOf(formatHtml(it, hyperlinkStyle)) }

    fun formatHtml(text: String, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(formatHtml(SpannableStringBuilder(text), hyperlinkStyle))

    fun formatHtml(spanned: Spanned, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(formatHtml(SpannableStringBuilder(spanned), hyperlinkStyle))

    fun formatHtml(strBuilder: SpannableStringBuilder, hyperlinkStyle: Int = defaultHyperlinkStyle) =
        strBuilder
            .run {
                // Decode repeatedly until no HTML entities or tags remain
                var newStrBuilder = strBuilder
                var containsHtml = htmlCodes.matches(newStrBuilder) || htmlTags.matches(newStrBuilder)
                // Each pass decodes one level, so double-escaped text like "&amp;lt;b&amp;gt;"
                // needs two passes.
                while (containsHtml) {
                    newStrBuilder = SpannableStringBuilder(HtmlCompat.fromHtml(newStrBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                    containsHtml = htmlCodes.matches(newStrBuilder) || htmlTags.matches(newStrBuilder)
                }
                // If nothing matched, this is the caller's own builder, unchanged, and bullet
                // replacement edits it in place.
                newStrBuilder
            }
            .run { formatHtmlSpans(this, hyperlinkStyle) }

    fun formatIataTags(txtRes: Int, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        context.getString(txtRes).let { SpannedString.valueOf(formatIataTags(it, hyperlinkStyle)) }

    fun formatIataTags(text: String, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(formatIataTags(SpannableStringBuilder(text), hyperlinkStyle))

    fun formatIataTags(spanned: Spanned, hyperlinkStyle: Int = defaultHyperlinkStyle): Spanned =
        SpannedString.valueOf(formatIataTags(SpannableStringBuilder(spanned), hyperlinkStyle))

    fun formatIataTags(builder: SpannableStringBuilder, hyperlinkStyle: Int = defaultHyperlinkStyle) =
        builder
            .apply { formatIataBoldTags(this) }
            .apply { formatIataHrefTags(this, hyperlinkStyle) }

    private fun formatIataBoldTags(builder: SpannableStringBuilder) {
        // Matches are handled last to first so deleting a later match's braces never shifts the
        // indices of an earlier one; the span covers the opening brace but not the closing one.
        iataTagBold.findAll(builder).toList().asReversed().forEach { matchResult ->
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                matchResult.range.first,
                matchResult.range.last,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // For "a{bc}d" the range is 1..4 and the span [1,4); deleting index 1 gives "abc}d"
            // with the span shrunk to [1,3) over "bc", then the brace now at 4 - 1 = 3 goes,
            // leaving "abcd".
            builder.delete(matchResult.range.first, matchResult.range.first + 1)
            builder.delete(matchResult.range.last - 1, matchResult.range.last)
        }
    }

    private fun formatIataHrefTags(builder: SpannableStringBuilder, hyperlinkStyle: Int) {
        // Reads only the boolean at index 2 of HyperLinkStyle, defaulting to false, and recycles
        // the TypedArray before run returns it.
        val showUnderline = context.obtainStyledAttributes(hyperlinkStyle, R.styleable.HyperLinkStyle)
            .run {
                val underline = getBoolean(2, false)
                recycle()
                underline
            }

        // Same reversed order and delimiter deletion as the bold tags; underline and appearance
        // spans share one range, so both shrink when the brackets go.
        iataTagHref.findAll(builder).toList().asReversed().forEach { matchResult ->
            if (showUnderline) {
                builder.setSpan(
                    UnderlineSpan(),
                    matchResult.range.first,
                    matchResult.range.last,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            builder.setSpan(
                TextAppearanceSpan(context, hyperlinkStyle),
                matchResult.range.first,
                matchResult.range.last,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.delete(matchResult.range.first, matchResult.range.first + 1)
            builder.delete(matchResult.range.last - 1, matchResult.range.last)
        }
    }

    private fun formatHtmlSpans(builder: SpannableStringBuilder, hyperlinkStyle: Int): SpannableStringBuilder =
        builder.apply {
            val spans = getSpans(0, length, BulletSpan::class.java)

            if (spans.isNotEmpty()) {
                // Used when the bullet style leaves index 1 unset; the colour falls back to black
                // likewise.
                val defaultGapWidth = context.resources.getDimensionPixelSize(R.dimen.margin_8)

                context.obtainStyledAttributes(defaultBulletPointStyle, R.styleable.BulletPointStyle)
                    .run {
                        val color = getColor(0, Color.BLACK)
                        val gapWidth = getDimensionPixelSize(1, defaultGapWidth)
                        recycle()

                        spans.forEach {
                            // Position and flags are captured before removeSpan, since a detached
                            // span has no position; the new bullet then takes the old one's exact
                            // place.
                            val start = getSpanStart(it)
                            val end = getSpanEnd(it)
                            val flags = getSpanFlags(it)
                            val span = BulletSpan(gapWidth, color)
                            removeSpan(it)
                            setSpan(span, start, end, flags)
                        }
                    }
            }
        }
}
