package org.dorrolio.tpa.app.cell.exception

/**
 * Indicates an error when trying to look for a cell type based on an item.
 *
 *
 * This exception indicates that the hierarchy of types available for the adapter does not
 * satisfies an item type, so it's not possible to find a `Cell` for it. If you're
 * getting this exception, check if every item that is added to the adapter has a corresponding
 * `Cell` implementation.
 */
class NoSuchRecyclerItemTypeException : RuntimeException()
