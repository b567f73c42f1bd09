// Stand-in for com.appodeal.ads.NativeIconView (Appodeal SDK, not served here).
// Behaviour: an empty FrameLayout; no ad icon is ever shown in it.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeIconView extends FrameLayout {
    public NativeIconView(Context context) { super(context); }

    public NativeIconView(Context context, AttributeSet attrs) { super(context, attrs); }

    public NativeIconView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
