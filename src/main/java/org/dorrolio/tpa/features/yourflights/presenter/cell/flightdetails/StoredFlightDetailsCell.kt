/*
 * Connects FlightAndTestDetailsItem list entries to the stored-flight row: belongsTo picks those
 * items, holder inflates the row binding into a StoredFlightDetailsViewHolder, and bind passes
 * each matching holder and item pair to that holder's onBind.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.flightdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.features.flights.databinding.ItemStoredFlightBinding
import org.dorrolio.tpa.flights.R

object StoredFlightDetailsCell : Cell {
    override fun belongsTo(item: RecyclerItem?): Boolean =
        item is FlightAndTestDetailsItem

    /**
     * The row is inflated with attachToRoot false, so the inflater does not add it to the parent.
     */
    override fun holder(parent: ViewGroup): BaseViewHolder<*> =
        ItemStoredFlightBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            StoredFlightDetailsViewHolder(this)
        }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        // If either the holder or the item is of another type, nothing is bound and the row keeps
        // its current content.
        if (holder is StoredFlightDetailsViewHolder && item is FlightAndTestDetailsItem) {
            holder.onBind(item, listener)
        }
    }

    /**
     * The layout resource id is also the view type number for this cell.
     */
    override fun type(): Int =
        R.layout.item_stored_flight
}
