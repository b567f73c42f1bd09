package net.torvomex.app.ui.playlist

import androidx.lifecycle.viewModelScope

import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.utils.StateEventFlow

import kotlinx.coroutines.flow.filter

import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

class PlaylistViewModel(
    private val useCase: PlaylistsUseCase,
) : BaseViewModel() {

    val playListsState = StateEventFlow<List<PlaylistViewData>?>(null)

    init {
        initPlaylistsObserver()
    }

    /**
     * The precondition is evaluated once, at call time, and is true only while the state is still
     * null or empty.
     */
    fun updatePlaylists(){
        execute(
            block = {
                val playLists = useCase.fetchPlaylists()
                playListsState.postState(playLists)
            },
            scope = viewModelScope,
            preConditionCheck = playListsState.value.isNullOrEmpty(),
        )
    }

    fun deletePlaylist(playList: PlaylistViewData) {
        execute(
            block = {
                useCase.deletePlaylist(playList)
                // The observer skips empty lists, so the list left after a deletion is posted here.
                playListsState.postState(useCase.playlistsState.value)
            },
            scope = viewModelScope
        )
    }

    fun createPlaylist(name: String) {
        execute(
            block = {
                useCase.createPlaylist(name)
            },
            scope = viewModelScope
        )
    }

    /**
     * Empty lists are filtered out here; deletePlaylist posts the list it leaves, even an empty one.
     */
    private fun initPlaylistsObserver() {
        observe(tag = "playlistsObserver", scope = viewModelScope) {
            // Empty lists from the use case are not forwarded to the UI state
            useCase.playlistsState.filter { it.isNotEmpty() }.collect {
                playListsState.postState(it)
            }
        }
    }
}
