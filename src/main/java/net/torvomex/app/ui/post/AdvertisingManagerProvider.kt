/*
 * Resolves an IAdvertisingManager from Koin on demand: as a zero-argument function it can be
 * passed to lazy or called directly, and each call asks the scope of the given ComponentCallbacks
 * for the type, with the optional qualifier and parameters.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.torvomex.app.utils.services.advertising.IAdvertisingManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdvertisingManagerProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<IAdvertisingManager>(0), () -> IAdvertisingManager {

  override fun invoke(): IAdvertisingManager {
    val scope = __componentCallbacks.getKoinScope()
    return scope.get<IAdvertisingManager>(
      IAdvertisingManager::class,
      qualifier,
      parameters
    )
  }
}
