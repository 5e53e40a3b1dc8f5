package org.dorrolio.contactless.services.image.verifyprofilepassport.request

/**
 * Request entity for image verification
 */
data class ProfileImageTransactionRequest(
    private val userImage: String,
    private val otherImage: String,
    @Transient val transactionId:String = "",
    val checkType: ImageType
)
