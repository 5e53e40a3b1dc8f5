package org.dorrolio.tpa.components.repository.faqs.model

/**
 * An individual FAQ entry.
 */
data class FaqRepoItem(
    val title: String,
    val body: String,
    val id: String
)
