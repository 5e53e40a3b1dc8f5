package org.dorrolio.tpa.app.cell

interface RecyclerItem {

    /**
     * Note that the unique ID provided by each item should never change when the item is updated.
     * If the [id] for an item changes, then the item will be fully rebound and rerendered.
     */
    val id: Int

    /**
     * DiffUtil
     */

    fun areItemsTheSame(item: RecyclerItem): Boolean = id == item.id

    /**
     * Defaults to equals, so implementations need value equality. With identity equality, every
     * comparison of two distinct instances reports changed content.
     */
    fun areContentsTheSame(item: RecyclerItem): Boolean = this == item

    /**
     * Null supplies no partial payload for a changed item.
     */
    fun getChangePayload(item: RecyclerItem): Any? = null

    /**
     * This method can be safely removed as the default `equals()` will yield the same results.
     * However, since `equals()` is such a crucial part of DiffUtil, it is recommended to
     * explicitly declare it here so that it does not get affected by future modifications.
     */
    override fun equals(other: Any?): Boolean

    /**
     * This method can be safely removed as the default `hashCode()` will yield the same results.
     * However, since `hashCode()` is such a crucial part of DiffUtil, it is recommended to
     * explicitly declare it here so that it does not get affected by future modifications.
     */
    override fun hashCode(): Int

}
