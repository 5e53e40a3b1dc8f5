/*
 * Exception with a message, thrown when a theme lacks the divider drawable.
 */
package org.dorrolio.tpa.app.cell.decoration

class ResourceNotFoundException(message: String) : Exception(message)
