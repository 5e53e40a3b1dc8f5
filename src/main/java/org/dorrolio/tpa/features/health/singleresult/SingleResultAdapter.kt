/*
 * Builds a list adapter whose only cell type is the single result info cell.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.features.health.singleresult.item.resultinfo.SingleResultInfoCell

class SingleResultAdapter : BaseListAdapter(arrayOf(SingleResultInfoCell))
