/*
 * Matches FlightDetailsItem entries, creates their holder from the item_flight_details layout
 * binding, and passes binding on to FlightDetailsViewHolder.onBind.
 */
package org.dorrolio.tpa.app.flights.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.databinding.ItemFlightDetailsBinding

object FlightDetailsCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is FlightDetailsItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // Passing false for attachToRoot means the parent gets the view only for layout parameters
        // and does not attach it here.
        return ItemFlightDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            FlightDetailsViewHolder(it)
        }
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((id: Int, item: RecyclerItem) -> Unit)?) {
        // If the holder or the item has the wrong type, bind returns without doing anything.
        if (holder !is FlightDetailsViewHolder) return
        if (item !is FlightDetailsItem) return

        holder.onBind(item, listener)

    }

    override fun type(): Int {
        // The layout resource id is used as this cell's view type number.
        return R.layout.item_flight_details
    }
}
