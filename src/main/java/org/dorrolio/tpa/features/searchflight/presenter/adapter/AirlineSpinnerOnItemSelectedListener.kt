package org.dorrolio.tpa.features.searchflight.presenter.adapter

import android.widget.AdapterView

/**
 * Airline spinner listener: subclasses handle the selection; clearing the selection does nothing.
 */
abstract class AirlineSpinnerOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
