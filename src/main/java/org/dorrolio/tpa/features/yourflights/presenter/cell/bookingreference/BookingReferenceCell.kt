/*
 * Tells the list how to handle booking-reference rows: the view type is the header layout's
 * resource id, only BookingReferenceItem entries are claimed, and new holders inflate the header
 * binding.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.flights.databinding.BookingRefHeaderBinding
import org.dorrolio.tpa.flights.R

internal object BookingReferenceCell : Cell {

    override fun type(): Int = R.layout.booking_ref_header

    /**
     * A null item is not a BookingReferenceItem, so this returns false.
     */
    override fun belongsTo(item: RecyclerItem?) = item is BookingReferenceItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false for attach leaves it to the RecyclerView to add the view to the parent.
        val binding = BookingRefHeaderBinding.inflate(inflater, parent, false)
        return BookingReferenceViewHolder(binding)
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((type: Int, item: RecyclerItem) -> Unit)?) {
        // If the holder or the item has another type, nothing is bound and the row keeps its old
        // content.
        if(holder is BookingReferenceViewHolder && item is BookingReferenceItem)
        holder.onBind(item, listener)
    }
}
