/*
 * Provides sticky booking-reference headers for a BaseListAdapter. Callers supply StickyHeaderData
 * ranges. For a row position, the header index comes from the first range that covers it. The item
 * at that index in the wrapped adapter's current list is then bound, without a listener, to a
 * BookingReferenceViewHolder.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.bookingreference

import android.view.ViewGroup
import android.view.LayoutInflater
import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.sticky.StickyAdapter
import org.dorrolio.tpa.app.cell.sticky.StickyHeaderData
import org.dorrolio.tpa.features.flights.databinding.BookingRefHeaderBinding

class BookingReferenceStickyAdapter(private val adapter: BaseListAdapter) : StickyAdapter<BookingReferenceViewHolder> {

    private val list: MutableList<StickyHeaderData> = mutableListOf()

    /**
     * Each call replaces the stored ranges: the old ones are cleared before the new ones are
     * copied in.
     */
    fun setHeaderData(list: List<StickyHeaderData>) {
        this.list.clear()
        this.list += list
    }


    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Both bounds are inclusive. With fromIndex 0, toIndex 3 and headerIndex 0, position 3
        // gives 0 and position 4 gives -1. If ranges overlap, the first one in the list wins.
        return list.firstOrNull { itemPosition >= it.fromIndex && itemPosition <= it.toIndex }
                ?.headerIndex ?: -1
    }

    override fun onBindHeaderViewHolder(holder: BookingReferenceViewHolder, headerPosition: Int) {
        // If the header index points at an item of another type, the safe cast gives null and the
        // holder is not bound.
        val item = adapter.currentList[headerPosition] as? BookingReferenceItem
        if(item!=null)
        holder.onBind(item, null)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BookingReferenceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BookingRefHeaderBinding.inflate(inflater, parent, false)
        return BookingReferenceViewHolder(binding)
    }
}
