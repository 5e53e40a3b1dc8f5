package org.dorrolio.tpa.app.lifecycle

/**
 * Represents navigation as a marker kind. It is also possible to have no navigation at all.
 */
interface Navigation
