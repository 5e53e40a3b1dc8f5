/*
 * Converts megabytes to bytes in decimal units and truncates toward zero, so 1.5 gives 1500000.
 */
package org.dorrolio.tpa.core.usecase

enum class ComputerDataStorageUnit {

    MEGABYTES {
        override fun toBytes(d: Double): Long {
            return (MEGA_TO_BYTE * d).toLong()
        }
    };

    abstract fun toBytes(d: Double): Long

    companion object {
        private const val MEGA_TO_BYTE = 1_000_000
    }
}
