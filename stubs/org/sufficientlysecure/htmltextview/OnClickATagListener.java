// Stand-in for org.sufficientlysecure.htmltextview.OnClickATagListener (html-textview, not served
// here). Behaviour: called by the replacement HtmlTextView when a link is clicked; returning true
// consumes the click, false lets the link open as a plain URLSpan would.
package org.sufficientlysecure.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    boolean onClick(View widget, String spannedText, String href);
}
