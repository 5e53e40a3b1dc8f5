/*
 * List adapter with HistoryCell as its sole cell, showing sharing-history rows.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.cell.BaseListAdapter

class SharingHistoryAdapter : BaseListAdapter(arrayOf(HistoryCell))
