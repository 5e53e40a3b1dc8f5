/*
 * Lists the three Handler values a Carrier can carry.
 */
package org.dorrolio.contactless.services.flights.carriers

enum class Handler { INTERNAL, COLLINS, ALL }
