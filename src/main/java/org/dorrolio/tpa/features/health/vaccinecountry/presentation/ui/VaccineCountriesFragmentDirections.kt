/*
 * Builds the NavDirections this screen uses to reach the QR scanner, the privacy screen and the
 * certificate download. Each companion factory wraps its arguments in a private data class. That
 * class reports the action id and packs its fields into a Bundle under snake_case keys. Callers
 * only ever see the NavDirections interface.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.health.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class VaccineCountriesFragmentDirections private constructor() {
  private data class HealthNavToQrScan(
    public val title: String,
    public val isQrFromPhotosAllowed: Boolean = false,
    public val isRegula: Boolean = false,
    public val countryCode: String? = "null",
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.health_nav_to_qr_scan

    /**
     * A new Bundle is built on each call; the keys must match the argument names the scanner
     * destination reads.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
        result.putBoolean("is_regula", this.isRegula)
        result.putString("country_code", this.countryCode)
        return result
      }
  }

  private data class HealthNavActionCountriesToPrivacy(
    public val startDestination: String? = null,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.health_nav_action_countries_to_privacy

    /**
     * putString accepts null, so a missing startDestination is stored as a null entry under its
     * key.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("start_destination", this.startDestination)
        return result
      }
  }

  private data class HealthNavActionCountriesToDownloadVaccineCertificate(
    public val country: String,
    public val qrcode: Array<String>,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.health_nav_action_countries_to_download_vaccine_certificate

    /**
     * The whole QR string array goes under the single "qrcode" key.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("country", this.country)
        result.putStringArray("qrcode", this.qrcode)
        return result
      }
  }

  public companion object {
    /**
     * Only title is required; VaccineCountriesFragment passes every argument explicitly.
     */
    public fun healthNavToQrScan(
      title: String,
      isQrFromPhotosAllowed: Boolean = false,
      isRegula: Boolean = false,
      countryCode: String? = "null",
    ): NavDirections = HealthNavToQrScan(title, isQrFromPhotosAllowed, isRegula, countryCode)

    public fun healthNavActionCountriesToPrivacy(startDestination: String? = null): NavDirections
        = HealthNavActionCountriesToPrivacy(startDestination)

    public fun healthNavActionCountriesToDownloadVaccineCertificate(country: String,
        qrcode: Array<String>): NavDirections = HealthNavActionCountriesToDownloadVaccineCertificate(country, qrcode)
  }
}
