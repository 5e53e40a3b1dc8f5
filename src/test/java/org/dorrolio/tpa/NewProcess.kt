package org.dorrolio.tpa

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.ralnevio.common.utils.RegulaLog
import com.ralnevio.core.NativeWrapper
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.lang.reflect.Modifier

/**
 * Before each test's Application is made (Robolectric runs this through META-INF/services), the static state that a new
 * process starts with and that the sandbox would otherwise carry over from the tests before: a process lifecycle that no
 * activity has started and that no earlier test's Application observes, so the Application's ON_START (which starts the
 * document reader) comes with its first activity and not within its onCreate; and the document reader's singletons
 * (reader, core, native wrapper), flags and scenarios.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("mRegistry" to LifecycleRegistry.createUnsafe(owner).apply { currentState = Lifecycle.State.CREATED },
            "mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (f, v) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(f).apply { isAccessible = true }.set(owner, v)
        }
        listOf(DocumentReader::class.java, Class.forName("com.ralnevio.documentreader.api.CoreWrapper"), NativeWrapper::class.java,
            Class.forName("com.ralnevio.documentreader.api.SharedObject"), RegulaLog::class.java).forEach { type ->
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.forEach {
                it.isAccessible = true
                it.set(null, if (it.type == java.lang.Boolean.TYPE) false else null)
            }
        }
        CoreScenarioUtil.clearScenarios()
    }
}
