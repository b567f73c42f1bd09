/*
 * Displays a post's web page in an AdvancedWebView. The URL comes from the "post_link" argument,
 * page start and finish toggle the base fragment's loading indicator, and the fragment relays its
 * lifecycle and activity results to the web view.
 */
package net.torvomex.app.ui.post

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.delight.android.webview.AdvancedWebView
import net.torvomex.app.databinding.FWebBinding
import net.torvomex.app.ui.BaseFragment

class WebFragment : BaseFragment(), AdvancedWebView.Listener {
  /**
   * Set in onCreateView; using it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: FWebBinding

  companion object {
    const val TAG = "WebFragment"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FWebBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.webview.setListener(requireActivity(), this)
    // Blocks HTTP resources inside HTTPS pages.
    binding.webview.setMixedContentAllowed(false)
    // Without a link there is nothing to show, so the host activity is closed
    arguments?.getString("post_link").run {
      if (this != null)
        binding.webview.loadUrl(this)
      else
        requireActivity().finish()
    }
  }

  override fun onResume() {
    super.onResume()
    // The web view resumes only after the fragment does, and in onPause it is paused before the
    // fragment.
    binding.webview.onResume()
  }

  override fun onPause() {
    binding.webview.onPause()
    super.onPause()
  }

  override fun onDestroyView() {
    // The web view is destroyed together with the view, not the fragment, so a recreated view gets
    // a fresh web view from onCreateView.
    binding.webview.onDestroy()
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Forwarded so that results of activities the web view started reach it.
    binding.webview.onActivityResult(requestCode, resultCode, intent)
  }

  override fun onPageStarted(url: String?, favicon: Bitmap?) {
    showLoading()
  }

  override fun onPageFinished(url: String?) {
    hideLoading()
  }

  override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {

  }

  override fun onDownloadRequested(
    url: String?,
    suggestedFilename: String?,
    mimeType: String?,
    contentLength: Long,
    contentDisposition: String?,
    userAgent: String?,
  ) = Unit

  override fun onExternalPageRequest(url: String?) = Unit
}
