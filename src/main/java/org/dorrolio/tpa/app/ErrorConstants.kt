/*
 * Holds a single integer constant, which is inlined wherever it is used because it is const.
 */
package org.dorrolio.tpa.app

object ErrorConstants {
  const val NO_NETWORK = 998
}
