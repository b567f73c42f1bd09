// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (Cast SDK, not served here).
// Behaviour: sets nothing up; returns the menu's item with that id (or null) unchanged.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu == null ? null : menu.findItem(menuResourceId);
    }
}
