/*
 * A zero-argument function that fetches AppData from the Koin scope of the given
 * ComponentCallbacks. A null qualifier selects the unqualified definition, and null parameters
 * pass none.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app.ui.post

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import net.torvomex.app.data.AppData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AppDataProvider(
  private val __componentCallbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) :
  Lambda<AppData>(0), () -> AppData {

  override fun invoke(): AppData {
    // The scope is looked up on every call, not stored at construction.
    val scope = __componentCallbacks.getKoinScope()
    return scope.get<AppData>(
      AppData::class,
      qualifier,
      parameters
    )
  }
}
