/*
 * Holds the menu entries and settings lists carried by an init response.
 */
package net.torvomex.io_network.models.menu

data class InitData(
    val menu: List<MenuItem>,
    val settings: List<Settings>
)
