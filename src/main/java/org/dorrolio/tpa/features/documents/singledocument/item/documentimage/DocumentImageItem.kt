/*
 * Data for one image row: a title string resource id and optional image bytes, with hand-written
 * equality and hashing so two items holding equal bytes match.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentimage

import org.dorrolio.tpa.app.cell.RecyclerItem

data class DocumentImageItem(
    override val id: Int,
    val title: Int,
    val image: ByteArray?
) : RecyclerItem {

    // The image is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentImageItem

        if (id != other.id) return false
        if (title != other.title) return false
        // Two null images count as equal, but a null image and a non-null one do not.
        if (image != null) {
            if (other.image == null) return false
            if (!image.contentEquals(other.image)) return false
        } else if (other.image != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title
        // For example, id 2 and title 5 with no image give 31 * (31 * 2 + 5) + 0 = 2077.
        result = 31 * result + (image?.contentHashCode() ?: 0)
        return result
    }
}
