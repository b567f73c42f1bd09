/*
 * Names a post by id and type, with field names matching the JSON keys.
 */
package net.torvomex.io_network.models.menu

data class Privacy(
    val post_id: String,
    val post_type: String
)
