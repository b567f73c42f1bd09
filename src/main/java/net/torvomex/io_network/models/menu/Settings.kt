/*
 * Pairs the privacy and terms post references from the init settings.
 */
package net.torvomex.io_network.models.menu

data class Settings(
    val privacy: Privacy,
    val terms: Terms
)
