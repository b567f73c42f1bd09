// Stand-in for androidx.core.view.MenuHost (androidx.core 1.7.0+, not usable here: the served core
// linked with these resources is 1.6.0, which lacks it). Behaviour: a host that takes
// MenuProviders whose menu items live while the given LifecycleOwner does. Nothing in the
// AndroidX 1.x activities served here implements it, so Fragment.getMenuHost() finds none.
package androidx.core.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface MenuHost {
    void addMenuProvider(@NonNull MenuProvider provider, @NonNull LifecycleOwner owner);
}
