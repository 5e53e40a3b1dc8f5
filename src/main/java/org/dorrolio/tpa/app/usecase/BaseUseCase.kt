/*
 * Marks use cases as Koin components so they can resolve dependencies with inject().
 */
package org.dorrolio.tpa.app.usecase

import org.koin.core.component.KoinComponent

interface BaseUseCase: KoinComponent
