/*
 * Carries the required document type for the fragment and converts it to and from a Bundle under
 * the key "documentType". Storage is chosen at runtime: Parcelable is tested first, then
 * Serializable. Any enum is Serializable, so an enum type takes the second branch. fromBundle
 * throws IllegalArgumentException on a missing key or a null value.
 */
package org.dorrolio.tpa.features.documents.singledocument

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.dorrolio.tpa.core.models.DocumentType

data class SingleDocumentFragmentArgs(
  val documentType: DocumentType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a type that is both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.putParcelable("documentType", this.documentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
      result.putSerializable("documentType", this.documentType as Serializable)
    } else {
      throw UnsupportedOperationException(DocumentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SingleDocumentFragmentArgs {
      // Sets the class loader before reading, so custom Parcelable or Serializable values can be
      // restored.
      bundle.classLoader = SingleDocumentFragmentArgs::class.java.classLoader
      val __documentType : DocumentType?
      if (bundle.containsKey("documentType")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) || Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          __documentType = bundle.get("documentType") as DocumentType?
        } else {
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast accepts null, so an explicit null check enforces the non-null property.
        if (__documentType == null) {
          throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
      }
      return SingleDocumentFragmentArgs(__documentType)
    }
  }
}
