package net.torvomex.io_network.models.search

/**
 * Base class for tags
 */
open class Tag(var value: String? = null)
