/*
 * Runs each submitted task at once on the calling thread and ignores null commands.
 */
package org.dorrolio.tpa.core.concurrent

import java.util.concurrent.Executor

class SimpleRunnableExecutor : Executor {

    override fun execute(command: Runnable?) {
        command?.run()
    }
}
