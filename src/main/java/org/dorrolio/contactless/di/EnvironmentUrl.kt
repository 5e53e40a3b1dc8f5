/*
 * Holds one URL string in a data class, compared by value.
 */
package org.dorrolio.contactless.di

data class EnvironmentUrl(val url: String)
