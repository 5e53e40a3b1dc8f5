package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.ui

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

@SuppressWarnings("DEPRECATION")
fun Vibrator.vibrateCompat(milliseconds: Long) {

  // Check if SDK for higher versions, else use the older overload
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // An amplitude of -1 is the default amplitude; milliseconds must be positive.
      vibrate(VibrationEffect.createOneShot(milliseconds, -1))
  } else {
      vibrate(milliseconds)
  }
}
