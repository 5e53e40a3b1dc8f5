/*
 * Builds the NavDirections objects that the health results screen passes to the Navigation
 * component to move to other destinations. Each companion factory wraps its arguments in a private
 * data class. That class's getActionId names the navigation action, and its getArguments copies
 * the fields into a new Bundle under fixed string keys, which the receiving destination must read
 * back with exactly the same spelling. Actions with no arguments use ActionOnlyNavDirections
 * instead. Because the wrappers are data classes, two directions built from equal arguments
 * compare equal.
 */
package org.dorrolio.tpa.features.health.testresults

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.features.health.R

/**
 * The private constructor leaves the companion factories as the only way to obtain these
 * directions.
 */
@Suppress("ClassName")
class HealthResultsFragmentDirections private constructor() {
  /**
   * For example, healthNavToSingleResult("42") yields a Bundle with messageId "42" and fromResults
   * false.
   */
  private data class HealthNavToSingleResult(val messageId: String, val fromResults: Boolean = false) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_single_result

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("messageId", this.messageId)
        result.putBoolean("fromResults", this.fromResults)
        return result
      }
  }

  private data class HealthNavToVaccineCertificate(val uniqueIdentifierId: String, val fromResults: Boolean = false) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_vaccine_certificate

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This key is snake case while fromResults is camel case, so the receiver must match each
        // spelling separately.
        result.putString("unique_identifier_id", this.uniqueIdentifierId)
        result.putBoolean("fromResults", this.fromResults)
        return result
      }
  }

  private data class HealthNavToTestCertificate(val countryData: CountryDataRequestParams?, val resultId: String?) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_test_certificate

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The branch is chosen from the declared class CountryDataRequestParams, not from the
        // value, so a null countryData takes the same branch and is stored as a null entry.
        if (Parcelable::class.java.isAssignableFrom(CountryDataRequestParams::class.java)) {
          result.putParcelable("countryData", this.countryData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CountryDataRequestParams::class.java)) {
          result.putSerializable("countryData", this.countryData as Serializable?)
        } else {
          // Reached only if the class implements neither interface; the exception surfaces when
          // getArguments is called, not when the directions object is created.
          throw UnsupportedOperationException(CountryDataRequestParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // resultId may be null and is then stored as a null string under its key.
        result.putString("resultId", this.resultId)
        return result
      }
  }

  /**
   * Every key here is snake case. An omitted boolean is written as false, not left out of the
   * Bundle.
   */
  private data class HealthNavToQrScan(
    val title: String,
    val isQrFromPhotosAllowed: Boolean = false,
    val isRegula: Boolean = false,
    val countryCode: String? = "null"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_qr_scan

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
        result.putBoolean("is_regula", this.isRegula)
        result.putString("country_code", this.countryCode)
        return result
      }
  }

  /**
   * Carries a single string, stored under the key itp_url.
   */
  private data class HealthNavToShareCredential(val itpUrl: String) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_share_credential

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("itp_url", this.itpUrl)
        return result
      }
  }

  /**
   * When no array is given, the key still exists in the Bundle with a null value.
   */
  private data class HealthNavToFlights(
    val showTravelStatusUpdated: Boolean,
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.health_nav_to_flights

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("showTravelStatusUpdated", this.showTravelStatusUpdated)
        result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray as Array<Parcelable>?)
        return result
      }
  }

  companion object {
    fun healthNavToSingleResult(messageId: String, fromResults: Boolean = false): NavDirections =
        HealthNavToSingleResult(messageId, fromResults)

    fun healthNavToVaccineCertificate(uniqueIdentifierId: String, fromResults: Boolean = false): NavDirections =
        HealthNavToVaccineCertificate(uniqueIdentifierId, fromResults)

    fun healthNavToTestCertificate(countryData: CountryDataRequestParams?, resultId: String?): NavDirections =
      HealthNavToTestCertificate(countryData, resultId)

    /**
     * ActionOnlyNavDirections supplies an empty Bundle, so these destinations receive no
     * arguments.
     */
    fun healthNavToAddVaccine(): NavDirections =
        ActionOnlyNavDirections(R.id.health_nav_to_add_vaccine)

    fun healthNavToAddCovidTest(): NavDirections =
        ActionOnlyNavDirections(R.id.health_nav_to_add_covid_test)

    /**
     * These defaults repeat those of HealthNavToQrScan, so omitting an argument here gives the
     * same Bundle as omitting it on the data class.
     */
    fun healthNavToQrScan(
      title: String,
      isQrFromPhotosAllowed: Boolean = false,
      isRegula: Boolean = false,
      countryCode: String? = "null"
    ): NavDirections =
      HealthNavToQrScan(title, isQrFromPhotosAllowed, isRegula, countryCode)

    fun healthNavToShareCredential(itpUrl: String): NavDirections =
        HealthNavToShareCredential(itpUrl)

    fun healthNavToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.health_nav_to_home)

    fun healthNavToFlights(
      showTravelStatusUpdated: Boolean,
      shareCredentialsArray: Array<ShareCredentialsNavArg>? = null
    ): NavDirections =
      HealthNavToFlights(showTravelStatusUpdated, shareCredentialsArray)
  }
}
