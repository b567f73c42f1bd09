/*
 * A deferred getter for DownloadService. The arity-0 Lambda base lets it stand in for a () ->
 * DownloadService, and each invoke asks Koin for the service.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.torvomex.app.utils.services.DownloadService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DownloadServiceProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<DownloadService>(0), () -> DownloadService {

  override fun invoke(): DownloadService {
    val scope = __componentCallbacks.getKoinScope()
    // The parameters function is handed to Koin as it is, not invoked here.
    return scope.get<DownloadService>(
      DownloadService::class,
      qualifier,
      parameters
    )
  }
}
