/*
 * Names the two image check kinds that a verification request sends as its checkType.
 */
package org.dorrolio.contactless.services.image.verifyprofilepassport.request

enum class ImageType {
    POL,PASS
}
