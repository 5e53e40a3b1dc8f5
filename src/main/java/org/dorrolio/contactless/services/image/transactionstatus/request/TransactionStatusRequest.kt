/*
 * Request holding only a transactionId, a String like the one ProfileImageHashResponse carries.
 */
package org.dorrolio.contactless.services.image.transactionstatus.request

data class TransactionStatusRequest(val transactionId: String)
