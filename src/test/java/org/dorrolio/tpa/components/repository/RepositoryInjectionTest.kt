/*
 * Checks that every repository type the app's classes get through lazy injection has a Koin
 * definition, and that Koin can build each defined repository type. The scan reads the compiled
 * classes for `$delegate` fields of type Lazy and takes the return type of each matching getter.
 * It compares those types with the primary and secondary types of every bean definition in the
 * app's modules. The file-level Suppress lets the test read Koin's internal module mappings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.components.repository

import java.io.File
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.app.applicationModule
import org.dorrolio.tpa.injection.AppInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryInjectionTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A type counts only if it lies in the repository package or below and its simple name
     * contains "Repo", so FlightDao in the local database package is left out.
     */
    private fun isRepository(type: Class<*>) =
        type.name.startsWith("org.dorrolio.tpa.components.repository.") && type.simpleName.contains("Repo")

    /** The repository types that the app's classes inject (`by inject()` keeps the type on the delegated property's getter). */
    private fun injectedRepositoryTypes(): Set<Class<*>> {
        val loader = BaseRepository::class.java.classLoader
        val marker = "org/dorrolio/tpa/components/repository/BaseRepository.class"
        // Cutting BaseRepository's relative path off its resource path leaves the class-output
        // directory, so the scan reads classes as files in a folder.
        val root = File(File(loader.getResource(marker).toURI()).path.removeSuffix(marker))
        return root.resolve("org/dorrolio/tpa").walk().filter { it.name.endsWith(".class") }.flatMap { file ->
            val type = runCatching { Class.forName(file.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), false, loader) }.getOrNull()
            // A class that fails to load becomes null, and the `!!` inside runCatching turns that,
            // or any reflection failure, into an empty list, so one bad class doesn't stop the
            // scan.
            runCatching {
                // The Lazy field's own type says nothing about what is injected, so the getter is
                // used: field `repository$delegate` leads to `getRepository` and its return type.
                type!!.declaredFields.filter { it.name.endsWith("\$delegate") && it.type == Lazy::class.java }.mapNotNull { field ->
                    val getter = "get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }
                    type.declaredMethods.firstOrNull { it.name == getter && it.parameterCount == 0 }?.returnType
                }
            }.getOrDefault(emptyList()).filter(::isRepository)
        }.toSet()
    }

    @Test
    fun koinResolvesEveryRepositoryTypeTheAppInjects() {
        TestApp.device()
        val definitions = (AppInjection.koinModules + applicationModule).flatMap { it.mappings.values }.map { it.beanDefinition }
        // Secondary types are included so that an implementation bound to its interface also
        // counts as declaring that interface.
        val declared = definitions.flatMap { listOf(it.primaryType) + it.secondaryTypes }.map { it.java }.filter(::isRepository).toSet()
        val injected = injectedRepositoryTypes()
        // Without this lower bound, a scan that found nothing would pass the subset check below.
        assertTrue("injected repository types found: $injected", injected.size > 20)
        assertEquals(emptySet<Class<*>>(), injected - declared)
        val koin = GlobalContext.get()
        // Every declared type must resolve, and isInstance confirms that Koin built an object of
        // that type.
        declared.forEach { type -> assertTrue(type.name, type.isInstance(koin.get<Any>(type.kotlin))) }
    }
}
