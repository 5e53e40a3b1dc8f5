package org.dorrolio.tpa.components.local.di

/**
 * If you want to customize this key (e.g. use fingerprint) you can inject it in your app module.
 */
data class DatabaseKey(val value: String)
