package org.dorrolio.tpa.app.lifecycle

/**
 * A navigation object that does absolutely nothing.
 */
class NoNavigation : Navigation
