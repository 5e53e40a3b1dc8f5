/*
 * Fills a checklist document row. The click handler reports the view id and the item, and the
 * title and description come from the item. The status chooses both the icon and the button label.
 */
package org.dorrolio.tpa.features.checklist.presenter.adapter.cell.flightdocument

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.components.local.checklist.ChecklistDocumentStatus
import org.dorrolio.tpa.features.flights.databinding.ItemFlightDocumentBinding
import org.dorrolio.tpa.flights.R

internal class FlightDocumentViewHolder(
    private val binding: ItemFlightDocumentBinding
) : BaseViewHolder<FlightDocumentItem>(binding) {

    override fun onBind(item: FlightDocumentItem, listener: ((id: Int, RecyclerItem) -> Unit)?) {
        // The handler is set again on every bind because holders are reused and the handler
        // captures the current item.
        if (listener == null) {
            itemView.setOnSingleClickListener(null)
        } else {
            itemView.setOnSingleClickListener { view ->
                listener.invoke(view.id, item)
            }
        }
        binding.flightChecklistDocumentTitle.text = item.title
        binding.flightChecklistDocumentDescription.apply {
            setText(item.description)
            // A null description hides the field; any non-null description shows it, even an empty
            // one.
            setVisibility(item.description != null)
        }
        binding.flightChecklistDocumentStatusImg.setImageResource(getStatusDrawable(item.status))
        binding.flightChecklistDocumentButton.setText(getButtonText(item.status))
    }

    /**
     * Covers every status without an else branch, so a new status will not compile until it is
     * given an icon.
     */
    private fun getStatusDrawable(status: ChecklistDocumentStatus) = when (status) {
        ChecklistDocumentStatus.NOT_UPLOADED -> R.drawable.ic_document_not_uploaded
        ChecklistDocumentStatus.PENDING -> R.drawable.ic_document_pending
        ChecklistDocumentStatus.FAILED_CONDITIONAL -> R.drawable.ic_document_failed_conditional
        ChecklistDocumentStatus.FAILED -> R.drawable.ic_document_failed
        ChecklistDocumentStatus.ADDED -> R.drawable.ic_document_added
    }

    /**
     * PENDING, FAILED_CONDITIONAL and ADDED show the view label; NOT_UPLOADED and FAILED show the
     * add label, so a FAILED document offers adding again.
     */
    private fun getButtonText(status: ChecklistDocumentStatus) = when (status) {
        ChecklistDocumentStatus.PENDING, ChecklistDocumentStatus.FAILED_CONDITIONAL, ChecklistDocumentStatus.ADDED ->
            R.string.flights_checklist_document_item_view
        ChecklistDocumentStatus.NOT_UPLOADED, ChecklistDocumentStatus.FAILED ->
            R.string.flights_checklist_document_item_add
    }
}
