package net.torvomex.viewdata.data.models.play_list

data class PlayListViewData(
    var id: String? = null,
    var name: String? = null,
    var playListItems: List<PlayListItemViewData> = emptyList()
) {
    override fun toString(): String {
        // Throws NullPointerException when name is null.
        return name!!
    }
}
