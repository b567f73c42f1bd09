/*
 * Reports a playlist as empty when it has no posts.
 */
@file:JvmName("PlaylistViewDataKt")

package net.torvomex.viewdata.data.models.playlist

fun PlaylistViewData.isEmpty() = posts.isEmpty()
