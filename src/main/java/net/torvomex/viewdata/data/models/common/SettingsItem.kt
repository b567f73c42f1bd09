/*
 * Holds one settings option string; isSelected starts false and can change.
 */
package net.torvomex.viewdata.data.models.common

data class SettingsItem(val data: String, var isSelected: Boolean = false)
