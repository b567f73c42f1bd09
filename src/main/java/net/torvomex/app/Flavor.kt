/*
 * Lists build flavors. Each check compares the standalone entry's name with a flavor's name, and
 * dev also counts as prod.
 */
package net.torvomex.app

enum class Flavor {
    prod,
    huawei,
    standalone,
    dev,
    ;

    companion object {
        fun isHuaweiFlavor() = standalone.name == huawei.name
        fun isProdFlavor() = standalone.name == prod.name || isDevFlavor()
        fun isDevFlavor() = standalone.name == dev.name
        fun isStandaloneFlavor() = standalone.name == standalone.name
    }
}
