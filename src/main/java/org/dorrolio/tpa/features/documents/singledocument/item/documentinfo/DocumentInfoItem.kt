/*
 * One labelled text row: a string resource id title plus its value.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

data class DocumentInfoItem(
    override val id: Int,
    val title: Int,
    val value: String
) : RecyclerItem
