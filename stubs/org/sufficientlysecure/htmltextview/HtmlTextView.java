// Replacement for org.sufficientlysecure.htmltextview.HtmlTextView (html-textview, not served here).
// Behaviour: a TextView that shows the given HTML as styled text (Html.fromHtml, legacy mode, with
// the given image getter). Links go to the OnClickATagListener when one is set (it returns true to
// consume the click), else they open as plain URLSpans. The block-quote colours are only kept.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HtmlTextView extends TextView {
    private int blockQuoteStripColor;
    private int blockQuoteBackgroundColor;
    private OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context) { super(context); }

    public HtmlTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public int getBlockQuoteStripColor() { return blockQuoteStripColor; }

    public void setBlockQuoteStripColor(int color) { blockQuoteStripColor = color; }

    public int getBlockQuoteBackgroundColor() { return blockQuoteBackgroundColor; }

    public void setBlockQuoteBackgroundColor(int color) { blockQuoteBackgroundColor = color; }

    public void setOnClickATagListener(OnClickATagListener listener) { onClickATagListener = listener; }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Trailing blank lines that fromHtml leaves after the last block are dropped.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
        text.delete(end, text.length());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ATagSpan(span.getURL(), text.subSequence(start, spanEnd).toString()),
                    start, spanEnd, flags == 0 ? Spannable.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        }
        setText(text);
    }

    private class ATagSpan extends URLSpan {
        private final String spannedText;

        ATagSpan(String url, String spannedText) {
            super(url);
            this.spannedText = spannedText;
        }

        @Override
        public void onClick(View widget) {
            if (onClickATagListener != null && onClickATagListener.onClick(widget, spannedText, getURL())) {
                return;
            }
            super.onClick(widget);
        }
    }
}
