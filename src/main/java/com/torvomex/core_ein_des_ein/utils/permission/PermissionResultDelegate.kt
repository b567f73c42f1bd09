/*
 * Ties a multiple-permission request launcher to a fragment's lifecycle and folds the
 * per-permission results into one PermissionStatus for the listener. The observer registers the
 * launcher on ON_CREATE, then removes itself and drops the launcher on ON_DESTROY. Reading the
 * delegated property returns that launcher, so it can only be read between those two events.
 */
package com.torvomex.core_ein_des_ein.utils.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PermissionResultDelegate(
    private val fragment: Fragment,
    listener: (PermissionStatus) -> Unit
) : ReadOnlyProperty<Fragment, ActivityResultLauncher<Array<String>>> {

    /**
     * Null before ON_CREATE and after ON_DESTROY, and getValue throws in either of those windows.
     */
    private var permissionResult: ActivityResultLauncher<Array<String>>? = null

    init {
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        permissionResult = fragment.registerForActivityResult(
                            ActivityResultContracts.RequestMultiplePermissions()
                        ) { permissions -> checkPermissions(fragment, permissions) }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        fragment.lifecycle.removeObserver(this)
                        permissionResult = null
                    }
                    else -> { /**no-op*/
                    }
                }
            }

            private fun checkPermissions(fragment: Fragment, permissions: Map<String, Boolean>) {
                // Each permission's result maps to Granted if it was allowed, to ShowRationale if
                // the fragment reports that a rationale should be shown, and to Denied otherwise.
                val filteredList = permissions.map { permission ->
                    when {
                        permission.value -> PermissionStatus.Granted
                        fragment.shouldShowRequestPermissionRationale(permission.key) -> PermissionStatus.ShowRationale
                        else -> PermissionStatus.Denied
                    }
                }

                when {
                    // Denied outranks ShowRationale: Granted, ShowRationale and Denied together
                    // report Denied. An empty result map reports Granted, because all is true for
                    // an empty list.
                    filteredList.all { it is PermissionStatus.Granted } -> listener(PermissionStatus.Granted)
                    filteredList.any { it is PermissionStatus.Denied } -> listener(PermissionStatus.Denied)
                    filteredList.any { it is PermissionStatus.ShowRationale } -> listener(PermissionStatus.ShowRationale)
                    else -> listener(PermissionStatus.Denied)
                }
            }
        })
    }

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): ActivityResultLauncher<Array<String>> {

        return permissionResult ?: error("Failed to Initialize Permission")
    }
}
