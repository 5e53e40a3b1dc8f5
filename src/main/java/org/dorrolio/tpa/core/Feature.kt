/*
 * Flags whether either of two capabilities, StrongBox or Biometrics, is present on the system.
 */
package org.dorrolio.tpa.core

sealed class Feature(val isPresentOnSystem: Boolean) {
    class StrongBox(isPresentOnSystem: Boolean) : Feature(isPresentOnSystem)
    class Biometrics(isPresentOnSystem: Boolean) : Feature(isPresentOnSystem)
}
