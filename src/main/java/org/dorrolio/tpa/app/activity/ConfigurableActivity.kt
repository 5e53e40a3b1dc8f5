/*
 * Declares an activity that takes an ActivityConfig, and an annotation limiting orientation
 * values.
 */
package org.dorrolio.tpa.app.activity

import android.content.pm.ActivityInfo
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface ConfigurableActivity {

    fun setConfig(config: ActivityConfig)

    /**
     * Lint accepts only the unspecified, portrait or landscape ActivityInfo constants here, and
     * SOURCE retention keeps the annotation out of bytecode.
     */
    @IntDef(
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
    @Retention(AnnotationRetention.SOURCE)
    annotation class IataScreenOrientation
}
