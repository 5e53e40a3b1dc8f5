/*
 * Binds the add-document row by setting a click handler that reports the clicked view's id and the
 * bound item.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightadddocument

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.flights.databinding.ItemFlightAddDocumentBinding

internal class FlightAddDocumentViewHolder(
    binding: ItemFlightAddDocumentBinding
) : BaseViewHolder<FlightAddDocumentItem>(binding) {

    override fun onBind(item: FlightAddDocumentItem, listener: ((id: Int, RecyclerItem) -> Unit)?) {
        // The handler is set again on every bind because holders are reused and the handler
        // captures the current item.
        if (listener == null) {
            itemView.setOnSingleClickListener(null)
        } else {
            itemView.setOnSingleClickListener { view ->
                listener.invoke(view.id, item)
            }
        }
    }
}
