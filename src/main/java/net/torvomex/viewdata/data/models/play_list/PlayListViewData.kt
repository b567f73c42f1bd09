package net.torvomex.viewdata.data.models.play_list

data class PlayListViewData(
    var id: String? = null,
    var name: String? = null,
    var playListItems: List<PlayListItemViewData> = emptyList()
) {
    override fun toString(): String {
        // Returns an empty string when name is null.
        return name.orEmpty()
    }
}
