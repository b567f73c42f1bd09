package net.torvomex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import net.torvomex.app.R
import net.torvomex.app.databinding.LErrorDataViewBinding

/**
 * The error and empty-data block of a screen: icon, title, description and a retry button over
 * l_error_data_view. Its errorContent is what is shown or hidden; it carries the id an include of
 * the panel gets (layoutError), so BaseFragment.onError finds it here as well.
 */
class ErrorDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRetryButtonClickListener {
        fun onRetryClick()
    }

    private val binding = LErrorDataViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: OnRetryButtonClickListener? = null

    init {
        binding.errorContent.id = R.id.layoutError
        // A retry hides the block before the listener reloads.
        binding.retry.setOnClickListener {
            show(false)
            listener?.onRetryClick()
        }
    }

    fun setListener(listener: OnRetryButtonClickListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        binding.errorTitle.text = title
    }

    fun setDescription(description: String) {
        binding.errorDescription.text = description
    }

    fun setIconVisibility(isVisible: Boolean) {
        binding.errorIcon.isVisible = isVisible
    }

    fun show(isShow: Boolean) {
        binding.errorContent.isVisible = isShow
    }
}
