package org.dorrolio.tpa.app.cell

import org.dorrolio.tpa.app.cell.exception.NoSuchRecyclerItemTypeException
import org.dorrolio.tpa.app.cell.exception.NoSuchRecyclerViewTypeException

@Suppress("MemberVisibilityCanBePrivate")
class CellTypes(types: Array<Cell>) {

    /** Collection of cell types allowed for this adapter */
    private val cellTypesList: MutableList<Cell> = mutableListOf()

    init {
        types.forEach(::addType)
    }

    /** Adds new type to cell types list */
    fun addType(type: Cell) {
        cellTypesList.add(type)
    }

    /** Returns cell type from [RecyclerItem] type */
    fun of(item: RecyclerItem): Cell {
        // Order matters here: the first cell whose belongsTo accepts the item wins, so narrower
        // cells go before broader ones. With no match, including an empty list, this throws.
        cellTypesList.forEach { cellType ->
            if (cellType.belongsTo(item)) return cellType
        }
        throw NoSuchRecyclerItemTypeException()
    }

    /** Returns cell type from [viewType] */
    fun of(viewType: Int): Cell {
        // Duplicate view type values resolve to the earliest added cell.
        cellTypesList.forEach { cellType ->
            if (cellType.type() == viewType) return cellType
        }
        throw NoSuchRecyclerViewTypeException()
    }

}
