/*
 * Handles a checklist document row: belongsTo accepts only FlightDocumentItem, holder inflates the
 * document row layout, bind passes the item and listener to FlightDocumentViewHolder, and type
 * returns the layout id.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.flights.databinding.ItemFlightDocumentBinding
import org.dorrolio.tpa.flights.R

internal object FlightDocumentCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is FlightDocumentItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val binding =
            ItemFlightDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlightDocumentViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((id: Int, RecyclerItem) -> Unit)?
    ) {
        // Both type checks guard the casts, so any other holder and item pair is skipped without
        // error.
        if (holder is FlightDocumentViewHolder && item is FlightDocumentItem) {
            holder.onBind(item, listener)
        }
    }

    override fun type(): Int {
        return R.layout.item_flight_document
    }
}
