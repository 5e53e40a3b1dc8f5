/*
 * Runtime-visible annotation for service methods. CallFactoryProxy reads its value and unit to set
 * that call's timeout.
 */
package org.dorrolio.contactless.base.factory

import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(
    val unit: TimeUnit,
    val value: Int
)
