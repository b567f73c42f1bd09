package com.torvomex.core_ein_des_ein.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the NavHostFragment with [navHostId], looked up on first use, so read it
 * only after setContentView.
 */
fun FragmentActivity.lazyNavController(@IdRes navHostId: Int): Lazy<NavController> =
    lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).navController
    }
