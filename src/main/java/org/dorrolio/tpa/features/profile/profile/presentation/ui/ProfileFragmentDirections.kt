/*
 * Builds the NavDirections the profile fragment uses to leave the screen. Each private data class
 * pairs a navigation action id with a Bundle of its arguments. The companion factories are the
 * only way to create them, and they return plain NavDirections. Argument keys such as account_name
 * and documentType must match the names the destination reads.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import org.dorrolio.tpa.core.models.DocumentType
import org.dorrolio.tpa.features.profile.R

/**
 * The private constructor leaves the companion factories as the only public API of this class.
 */
class ProfileFragmentDirections private constructor() {
  private data class ProfileNavActionProfileToAccount(
    val accountName: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.profile_nav_action_profile_to_account

    /**
     * A new Bundle is built on each call, and a null accountName is stored as a null string under
     * the key.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("account_name", this.accountName)
        return result
      }
  }

  private data class ProfileNavActionProfileToDocuments(
    val documentType: DocumentType
  ) : NavDirections {
    override fun getActionId(): Int = R.id.profile_nav_action_profile_to_documents

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The type check runs by reflection on every call; enum classes are Serializable, so an
        // enum would take the putSerializable branch.
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
          result.putParcelable("documentType", this.documentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          result.putSerializable("documentType", this.documentType as Serializable)
        } else {
          // Reached only if DocumentType is neither Parcelable nor Serializable, so navigation
          // fails when the Bundle is requested.
          throw UnsupportedOperationException(DocumentType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * accountName defaults to null, matching the nullable argument of the data class.
     */
    public fun profileNavActionProfileToAccount(accountName: String? = null): NavDirections =
        ProfileNavActionProfileToAccount(accountName)

    public fun profileNavActionProfileToDocuments(documentType: DocumentType): NavDirections =
        ProfileNavActionProfileToDocuments(documentType)
  }
}
