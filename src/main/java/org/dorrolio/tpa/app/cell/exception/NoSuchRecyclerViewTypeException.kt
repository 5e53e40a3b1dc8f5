package org.dorrolio.tpa.app.cell.exception

/**
 * Indicates an error when trying to look for a cell type based on a view type integer.
 *
 *
 * This exception indicates that the collection of types available for the adapter does not
 * satisfies a view type, so it's not possible to find a `Cell` for it. This
 * exception should not be thrown normally because view types are handled internally, but it can be
 * caused by unintended customization like returning the wrong view type index on `getItemViewType()`.
 */
class NoSuchRecyclerViewTypeException : RuntimeException()
