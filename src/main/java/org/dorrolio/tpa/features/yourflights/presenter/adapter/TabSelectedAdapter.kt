package org.dorrolio.tpa.features.yourflights.presenter.adapter

import com.google.android.material.tabs.TabLayout

/**
 * Tab listener that lets subclasses override only the callbacks they need.
 */
abstract class TabSelectedAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
