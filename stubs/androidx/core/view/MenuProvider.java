// Stand-in for androidx.core.view.MenuProvider (androidx.core 1.7.0+, see MenuHost.java).
// Behaviour: inflates its items into the host's menu and handles their selection; true means the
// item was handled.
package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public interface MenuProvider {
    void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater);

    boolean onMenuItemSelected(@NonNull MenuItem menuItem);
}
