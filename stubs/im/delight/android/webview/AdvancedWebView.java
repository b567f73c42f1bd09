// Replacement for im.delight.android.webview.AdvancedWebView (delight-im Android-AdvancedWebView,
// not served here). Behaviour: a WebView that reports page start, finish and errors and download
// requests to the Listener given to setListener; links stay in the view. setMixedContentAllowed sets
// the mixed-content mode; onDestroy detaches and destroys the view; onActivityResult has nothing to
// deliver (no file chooser).
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request != null && request.isForMainFrame()) {
                    listener.onPageError(error == null ? 0 : error.getErrorCode(),
                            error == null ? null : String.valueOf(error.getDescription()),
                            String.valueOf(request.getUrl()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Always false, and onExternalPageRequest is never called here; the library
                // reports links to hosts outside the permitted hostnames through that callback and
                // keeps them out of the view.
                return false;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                // The suggested file name is always null here, whereas the library guesses one
                // from the URL, content disposition and MIME type.
                listener.onDownloadRequested(url, null, mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * The activity is ignored here; the library keeps it to open file choosers.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed
                ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // No file chooser is ever opened, so there is no result to deliver.
    }

    public void onDestroy() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        destroy();
    }
}
