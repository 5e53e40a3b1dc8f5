/*
 * Empty contextual action, used as NoMviViewModel's action type argument.
 */
package org.dorrolio.tpa.app.lifecycle

class NoContextualAction : ContextualAction
