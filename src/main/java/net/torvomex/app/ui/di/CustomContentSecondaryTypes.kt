/*
 * Adds CustomContentContract.Presenter as an extra lookup type on a presenter's bean definition.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.custom_content.CustomContentContract
import net.torvomex.app.ui.custom_content.CustomContentPresenter
import org.koin.core.definition.BeanDefinition

internal object CustomContentSecondaryTypes : (BeanDefinition<CustomContentPresenter>) -> Unit {
    override fun invoke(presenterOf: BeanDefinition<CustomContentPresenter>): Unit =
        presenterOf.run {
            // += appends to the list, so invoking this twice on one definition lists the interface
            // twice.
            secondaryTypes += CustomContentContract.Presenter::class
        }
}
