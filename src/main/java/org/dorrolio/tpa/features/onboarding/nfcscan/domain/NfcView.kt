/*
 * Declares the messages exchanged between an NFC passport-scanning screen and the logic behind it,
 * grouped as three sealed hierarchies in NfcView. State lists what the screen can show. Event
 * carries input from the user and the NFC reader to the logic. Effect lists one-off commands
 * without data. Classes that hold byte arrays or nested arrays override equals and hashCode,
 * because data-class equality would compare those arrays by reference.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.domain

import android.nfc.Tag
import java.io.Serializable
import org.dorrolio.tpa.app.passport.domain.PassportEntry
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo

interface NfcView {
    /**
     * Several failure states carry the passport's MrzInfo. Only ShowPassportDataNotReceived
     * accepts a null one.
     */
    sealed class State {
        object ShowDialogToRequestNFC : State()
        object ShowNFCScanningDialog : State()
        object PassportMatchedShowYouAreAllSetScreen : State()
        data class ShowPassportDataNotReceived(val passportMRZInfo: MrzInfo?) : State()
        data class PassportMatchingFailed(val passportMRZInfo: MrzInfo) : State()
        data class ShowIncompatiblePassportDialog(val passportMRZInfo: MrzInfo) : State()
        /**
         * Holds the MRZ details together with the optional photo, the DG1 and DG2 strings and the
         * SOD bytes.
         */
        data class PassportDataReceived(
            val personalInformation: MrzInfo,
            val passportPhoto: ByteArray?,
            val passportDG1File: String?,
            val passportDG2File: String?,
            val passportSODFile: ByteArray?
        ) : State() {
            // Byte arrays are compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Comparing javaClass rejects null, other types and subclasses. For null,
                // other?.javaClass is null and so never equals this class.
                if (javaClass != other?.javaClass) return false

                other as PassportDataReceived

                if (personalInformation != other.personalInformation) return false
                // Null handling for each array: both null counts as equal, exactly one null as
                // unequal, otherwise the bytes are compared in order.
                if (passportPhoto != null) {
                    if (other.passportPhoto == null) return false
                    if (!passportPhoto.contentEquals(other.passportPhoto)) return false
                } else if (other.passportPhoto != null) return false
                if (passportDG1File != other.passportDG1File) return false
                if (passportDG2File != other.passportDG2File) return false
                if (passportSODFile != null) {
                    if (other.passportSODFile == null) return false
                    if (!passportSODFile.contentEquals(other.passportSODFile)) return false
                } else if (other.passportSODFile != null) return false

                return true
            }

            override fun hashCode(): Int {
                var result = personalInformation.hashCode()
                // The result is built with a multiplier of 31, and a null field adds 0. Example:
                // with all four optional fields null, the result is h·31⁴ = h·923521, where h is
                // the MrzInfo hash. contentHashCode gives equal hashes for equal contents, which
                // keeps hashCode consistent with equals.
                result = 31 * result + (passportPhoto?.contentHashCode() ?: 0)
                result = 31 * result + (passportDG1File?.hashCode() ?: 0)
                result = 31 * result + (passportDG2File?.hashCode() ?: 0)
                result = 31 * result + (passportSODFile?.contentHashCode() ?: 0)
                return result
            }
        }

        data class CreateDiscovery(val filter: Array<Array<String>>) : State() {
            // The nested filter arrays are compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as CreateDiscovery

                // contentDeepEquals walks the inner arrays element by element. Two separately
                // built filters with the same strings in the same order are therefore equal.
                if (!filter.contentDeepEquals(other.filter)) return false

                return true
            }

            override fun hashCode(): Int {
                return filter.contentDeepHashCode()
            }
        }

        /**
         * This state's equality depends on the stored Event's equality, so the Event overrides
         * below also affect comparisons of this state.
         */
        data class ShowNoNetworkDialog(val tryAgainEvent: Event) : State()
    }

    sealed class Event {
        /**
         * Pairs the passport entry with whether NFC was enabled at the time of launch.
         */
        data class ScanLaunched(val passportEntry: PassportEntry, val isNfcEnabled: Boolean) :
            Event()

        object StartScanTapped : Event()
        object TryScanningAgain : Event()
        object StartScanTappedAfterEnablingNFC : Event()

        /**
         * The tag is nullable, so code handling this event must allow for a tap that carries no
         * Tag.
         */
        data class PassportTapped(
            val nfcTag: Tag?,
        ) : Event()

        /**
         * Carries the same fields as State.PassportDataReceived, with the photo named
         * passportImage.
         */
        data class PassportDataFetched(
            val personalInformation: MrzInfo,
            val passportImage: ByteArray?,
            val passportDG1File: String?,
            val passportDG2File: String?,
            val passportSODFile: ByteArray?
        ) : Event() {
            // Byte arrays are compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as PassportDataFetched

                if (personalInformation != other.personalInformation) return false
                if (passportImage != null) {
                    if (other.passportImage == null) return false
                    if (!passportImage.contentEquals(other.passportImage)) return false
                } else if (other.passportImage != null) return false
                if (passportDG1File != other.passportDG1File) return false
                if (passportDG2File != other.passportDG2File) return false

                // The standard library's contentEquals for nullable arrays returns true when both
                // are null and false when only one is. This is the same rule as the explicit
                // branches above.
                return passportSODFile.contentEquals(other.passportSODFile)
            }

            override fun hashCode(): Int {
                var result = personalInformation.hashCode()
                result = 31 * result + (passportImage?.contentHashCode() ?: 0)
                result = 31 * result + (passportDG1File?.hashCode() ?: 0)
                result = 31 * result + (passportDG2File?.hashCode() ?: 0)
                result = 31 * result + (passportSODFile?.contentHashCode() ?: 0)
                return result
            }
        }

        data class IssuePassportCredentials(
            val passportInformation: MrzInfo,
            val passportDG1File: String?,
            val passportDG2File: String?,
            val passportSODFile: ByteArray?
        ) : Event() {
            // The security file is compared by content
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // An is-check is used here instead of javaClass. Because data classes are final,
                // it accepts exactly the same objects.
                if (other !is IssuePassportCredentials) return false

                if (passportInformation != other.passportInformation) return false
                if (passportDG1File != other.passportDG1File) return false
                if (passportDG2File != other.passportDG2File) return false
                if (passportSODFile != null) {
                    if (other.passportSODFile == null) return false
                    if (!passportSODFile.contentEquals(other.passportSODFile)) return false
                } else if (other.passportSODFile != null) return false

                return true
            }

            override fun hashCode(): Int {
                var result = passportInformation.hashCode()
                result = 31 * result + (passportDG1File?.hashCode() ?: 0)
                result = 31 * result + (passportDG2File?.hashCode() ?: 0)
                // With three optional fields, all of them null gives h·31³ = h·29791.
                result = 31 * result + (passportSODFile?.contentHashCode() ?: 0)
                return result
            }
        }

        data class IssueMrzCredentials(
            val passportInformation: MrzInfo
        ) : Event()
    }

    /**
     * Unlike State and Event, Effect implements java.io.Serializable. Every subclass is an object
     * with no fields.
     */
    sealed class Effect : Serializable {
        object ShowGetPersonalInformation : Effect()
        object ShowGetPassportImage : Effect()
        object ShowGetSecurityFile : Effect()
        object ShowPassportDataReceived : Effect()
        object DismissNFCScanningDialog : Effect()
        object Detach : Effect()

        /**
         * The indicator is driven by this show/hide pair, each sent as its own effect.
         */
        object ShowLoadingIndicator : Effect()
        object HideLoadingIndicator : Effect()
    }
}
