/*
 * Adds the comment screens' four view models and a paging source manager to a given Koin module.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.comments.comments.CommentsViewModel
import net.torvomex.app.ui.comments.comments.paging.CommentsPagingSourceManager
import net.torvomex.app.ui.comments.delete.DeleteCommentViewModel
import net.torvomex.app.ui.comments.details.CommentDetailsViewModel
import net.torvomex.app.ui.comments.report.ReportCommentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object CommentsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Each get() is resolved by the constructor parameter's type, so two parameters of one
        // type would receive the same definition.
        module.viewModel { CommentsViewModel(get(), get()) }
        module.viewModel { CommentDetailsViewModel(get(), get()) }
        module.viewModel { ReportCommentViewModel(get(), get()) }
        module.viewModel { DeleteCommentViewModel(get(), get()) }

        // factory builds a new CommentsPagingSourceManager on every request instead of sharing one
        // instance.
        module.factory { CommentsPagingSourceManager(get()) }
    }
}
