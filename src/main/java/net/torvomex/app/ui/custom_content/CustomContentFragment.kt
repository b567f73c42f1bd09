/*
 * Shows web content whose title and URL arrive as fragment arguments, loading the URL into a
 * WebView once the layout exists. onViewCreated first attaches the injected presenter and then
 * reads the arguments. onDestroyView detaches the presenter again, so the presenter refers to this
 * view only while the layout is alive.
 */
package net.torvomex.app.ui.custom_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import org.koin.android.ext.android.inject

import net.torvomex.app.databinding.FCustomContentBinding
import net.torvomex.app.ui.BaseFragment

class CustomContentFragment : BaseFragment(), CustomContentContract.View {

    private val presenter: CustomContentContract.Presenter by inject()

    private lateinit var binding: FCustomContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment object survives configuration changes, so the injected presenter field is
        // kept as well.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FCustomContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeView(this)
        // Arguments are read only after onCreateView has set binding, because setData reaches the
        // WebView through it.
        getExtra()
    }

    override fun getExtra() {
        val title = arguments?.getString(EXTRA_TITLE)
        val url = arguments?.getString(EXTRA_URL)
        // Both extras must be present; if either is missing, nothing is loaded and the WebView
        // stays empty.
        if (url != null && title != null) {
            setData(title, url)
        }
    }

    override fun setData(title: String, url: String) {
        // Keep navigation inside this WebView instead of handing links to an external browser
        binding.customContentWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true after loading the link in this same view stops the WebView's
                // default handling of the request.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        binding.customContentWebView.loadUrl(url)
    }

    override fun onDestroyView() {
        // The presenter is detached before super so that it releases the view while the binding
        // still exists.
        presenter.dropView()
        super.onDestroyView()
    }

    companion object {

        const val TAG = "tag_custom_content"
        const val EXTRA_URL = "customContentUrl"
        const val EXTRA_TITLE = "customContentTitle"
    }
}
