package org.dorrolio.tpa.app.lifecycle

/**
 * A contextual action represents what the user should be asked to do according to its current context.
 *
 * For example, if user scans credential with wrong scenario, an action to ask her to scan again may be triggered.
 */
interface ContextualAction
