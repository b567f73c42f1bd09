/*
 * Holds one saved search query string, which stays null until assigned.
 */
package net.torvomex.viewdata.data.models.search

data class SavedQueryViewData(
    var value: String? = null
)
