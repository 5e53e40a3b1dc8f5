/*
 * Carries a required DocumentType between navigation destinations by storing it in a Bundle and
 * reading it back under the key "documentType". The storage form depends on whether DocumentType
 * implements Parcelable or Serializable. Reading back accepts either form, and it throws when the
 * value is missing or null.
 */
package org.dorrolio.tpa.features.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.dorrolio.tpa.core.models.DocumentType

data class DocumentsGraphArgs(
    val documentType: DocumentType
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on DocumentType's class rather than on the value, so every call takes the
        // same branch. Parcelable wins when the type implements both.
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

        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsGraphArgs {
            // Setting the class loader lets the Bundle unparcel an application-defined Parcelable
            // stored under this key.
            bundle.classLoader = DocumentsGraphArgs::class.java.classLoader
            val __documentType : DocumentType?
            if (bundle.containsKey("documentType")) {
              if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) ||
                  Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
                // An untyped get reads either form written by toBundle, then casts the result back
                // to DocumentType.
                __documentType = bundle.get("documentType") as DocumentType?
              } else {
                throw UnsupportedOperationException(DocumentType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
              }
              // A present key holding null is rejected here, just as a missing key is rejected
              // below, because documentType has no default.
              if (__documentType == null) {
                throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
            }
            return DocumentsGraphArgs(documentType = __documentType)
        }
    }
}
