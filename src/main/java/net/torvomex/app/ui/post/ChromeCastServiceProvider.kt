/*
 * Supplies ChromeCastService from Koin when invoked, for example as the initializer of a lazy
 * property.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.torvomex.app.utils.services.ChromeCastService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChromeCastServiceProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<ChromeCastService>(0), () -> ChromeCastService {

  override fun invoke(): ChromeCastService {
    val scope = __componentCallbacks.getKoinScope()
    // Whether each call yields the same instance depends on how ChromeCastService is declared in
    // Koin. The lookup throws a Koin exception when no matching definition exists.
    return scope.get<ChromeCastService>(
      ChromeCastService::class,
      qualifier,
      parameters
    )
  }
}
