/*
 * Empty contextual result, used as NoMviViewModel's result type argument.
 */
package org.dorrolio.tpa.app.lifecycle

class NoContextualResult : ContextualResult
