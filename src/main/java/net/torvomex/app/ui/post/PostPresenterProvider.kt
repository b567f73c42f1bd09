/*
 * Resolves the PostContract.Presenter for a component from Koin on each invocation, so a screen
 * can obtain its presenter lazily instead of constructing it.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PostPresenterProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<PostContract.Presenter>(0), () -> PostContract.Presenter {

  override fun invoke(): PostContract.Presenter {
    val scope = __componentCallbacks.getKoinScope()
    // A failed lookup is not caught here, so Koin's exception reaches the caller.
    return scope.get<PostContract.Presenter>(
      PostContract.Presenter::class,
      qualifier,
      parameters
    )
  }
}
