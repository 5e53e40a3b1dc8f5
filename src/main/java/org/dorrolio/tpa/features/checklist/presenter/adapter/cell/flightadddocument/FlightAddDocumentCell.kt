/*
 * Handles the add-document row: belongsTo accepts only FlightAddDocumentItem, holder inflates the
 * row layout, bind passes the item and listener to the view holder, and type returns the layout
 * id.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.flights.databinding.ItemFlightAddDocumentBinding
import org.dorrolio.tpa.flights.R

internal object FlightAddDocumentCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is FlightAddDocumentItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val binding =
            ItemFlightAddDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlightAddDocumentViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((id: Int, RecyclerItem) -> Unit)?
    ) {
        // Both type checks guard the casts, so any other holder and item pair is skipped without
        // error.
        if (holder is FlightAddDocumentViewHolder && item is FlightAddDocumentItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The row's layout resource id is also its view-type value.
     */
    override fun type(): Int {
        return R.layout.item_flight_add_document
    }
}
