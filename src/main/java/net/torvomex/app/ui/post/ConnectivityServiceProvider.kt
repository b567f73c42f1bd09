/*
 * Looks up ConnectivityService through the Koin scope of the given ComponentCallbacks each time it
 * is invoked, passing on the optional qualifier and parameters unchanged.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.torvomex.app.utils.services.ConnectivityService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConnectivityServiceProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<ConnectivityService>(0), () -> ConnectivityService {

  override fun invoke(): ConnectivityService {
    // getKoinScope uses the component's own scope when it is a scope component, and otherwise the
    // root scope.
    val scope = __componentCallbacks.getKoinScope()
    return scope.get<ConnectivityService>(
      ConnectivityService::class,
      qualifier,
      parameters
    )
  }
}
