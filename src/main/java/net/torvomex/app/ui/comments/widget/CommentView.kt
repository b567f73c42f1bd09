/*
 * Shows one comment row: setComment fills the bold author and date title, the reply count, the
 * like state and the HTML comment body, and wires each clickable child to one of four stored
 * callbacks. The onXxx setters only store callbacks. Click handlers read those fields when a click
 * happens, so registering before or after setComment behaves the same. Taps on the body go through
 * a lazily built tap detector, but only while no text is selected. customizeForDetails hides the
 * reply-count and add-comment controls.
 */
package net.torvomex.app.ui.comments.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.inflater
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visibleOrGone
import kotlin.LazyThreadSafetyMode
import net.torvomex.app.R
import net.torvomex.app.databinding.ViewCommentBinding
import net.torvomex.app.utils.geasture_detector.SingleTagDetector
import net.torvomex.app.utils.text_view.movement_method.LinkMovementMethodCompatibleWithSelection
import net.torvomex.viewdata.data.models.comments.CommentViewData

class CommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as the parent, so the layout's children sit directly inside this
     * ConstraintLayout.
     */
    private val binding = ViewCommentBinding.inflate(inflater, this)
    /**
     * Each callback is null until its setter runs, and the ?.invoke calls below then ignore
     * clicks.
     */
    private var onCommentClickedAction: (() -> Unit)? = null
    private var onAddCommentClickedAction: (() -> Unit)? = null
    private var onLikeClickedAction: (() -> Unit)? = null
    private var onThreeDotsClickedAction: (() -> Unit)? = null

    /**
     * Built on the first touch of the body. NONE skips locking because only the touch listener
     * reads it, on the UI thread.
     */
    private val singleTapGestureDetector by lazy(LazyThreadSafetyMode.NONE) {
        SingleTagDetector.createSingleTapDetector(context) { onCommentClickedAction?.invoke() }
    }

    fun onCommentClicked(action: () -> Unit) {
        onCommentClickedAction = action
    }

    fun onAddCommentClicked(action: () -> Unit) {
        onAddCommentClickedAction = action
    }

    fun onLikeClicked(action: () -> Unit) {
        onLikeClickedAction = action
    }

    fun onThreeDotsClicked(action: () -> Unit) {
        onThreeDotsClickedAction = action
    }

    /**
     * May run again for a recycled row. Each call overwrites the text, icon and click listeners
     * left by the previous comment.
     */
    fun setComment(comment: CommentViewData) {
        with(binding) {
            // For authorName "A" the title reads "A / " in bold followed by the date in normal
            // weight.
            mtvTitle.text = buildSpannedString {
                bold { append("${comment.authorName} / ") }
                append(comment.date)
            }

            // The threadSize count is formatted into the answers_holder string resource.
            mtvAnswersCount.text =
                context.getString(
                    R.string.answers_holder,
                    comment.threadSize
                )
            updateLike(comment)
            setupCommentText(comment.text)


            ivCommentDetails.setDebounceOnClickListener {
                onAddCommentClickedAction?.invoke()
            }
            mtvAnswersCount.setDebounceOnClickListener {
                onCommentClickedAction?.invoke()
            }
            ivLike.setDebounceOnClickListener {
                onLikeClickedAction?.invoke()
            }
            mtvLikesCount.setDebounceOnClickListener {
                onLikeClickedAction?.invoke()
            }
            ivKebab.setDebounceOnClickListener {
                onThreeDotsClickedAction?.invoke()
            }
        }
    }

    fun customizeForDetails() {
        with(binding) {
            mtvAnswersCount.gone()
            ivCommentDetails.gone()
        }
    }


    private fun setupCommentText(comment: String) {
        val spanned = HtmlCompat.fromHtml(comment, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val spannable = SpannableString.valueOf(spanned)
        // Linkify works on a Spannable, hence the conversion above. It adds link spans to bare web
        // addresses that the markup did not already mark up.
        Linkify.addLinks(spannable, Linkify.WEB_URLS)

        binding.mtvComment.apply {
            text = spannable

            // This movement method handles taps on links. The touch listener set next returns
            // false, so the movement method still receives every event.
            movementMethod = LinkMovementMethodCompatibleWithSelection()
        }

        setupCommentClickListener()
    }

    private fun setupCommentClickListener() {
        binding.mtvComment.setOnTouchListener { _, event ->
            if (!binding.mtvComment.hasSelection()) {
                // While text is selected, a tap only clears the selection and does not count as a
                // comment click.
                singleTapGestureDetector.onTouchEvent(event)
            }
            // Not consumed, so the text view still handles selection and links.
            false
        }
    }

    /**
     * Both the icon and its tint follow isLiked. The count is hidden unless it is positive: 0
     * hides it and 3 shows "3".
     */
    private fun updateLike(comment: CommentViewData) {
        binding.ivLike.setImageResource(
            if (comment.isLiked) {
                R.drawable.ic_like_filled
            } else {
                R.drawable.ic_like
            }
        )
        binding.ivLike.imageTintList = ColorStateList.valueOf(
            context.getColor(
                if (comment.isLiked) {
                    R.color.colorError
                } else {
                    R.color.itemText
                }
            )
        )

        with(binding.mtvLikesCount) {
            visibleOrGone(comment.likesCount > 0)
            text = "${comment.likesCount}"
        }
    }
}
