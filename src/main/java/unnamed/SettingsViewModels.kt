package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.elvavo.kpodder.api.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The settings page's view model. Each setter saves one download or cleanup setting; the feed-check
 * alarm, the download triggers and the cleanup follow the saved settings (Launcher). A new storage
 * location moves the downloads there ([storage] publishes the move's progress).
 */
open class CleanupViewModel(
    @JvmField val settingsRepository: SettingsRepository,
    @JvmField val storage: DownloadStorage,
    @JvmField val locations: CacheRepository,
) : ViewModel() {
    private fun update(change: (CleanupSettings) -> CleanupSettings) =
        viewModelScope.launch { settingsRepository.updateSettings(change) }

    fun setAutoDownload(enabled: Boolean) = update { it.copy(autoDownload = enabled) }
    fun setOnlyCharging(enabled: Boolean) = update { it.copy(onlyCharging = enabled) }
    fun setMobileData(enabled: Boolean) = update { it.copy(mobileData = enabled) }
    fun setPerShow(count: Int) = update { it.copy(episodesPerShow = count) }
    fun setContinueDownloads(enabled: Boolean) = update { it.copy(continueDownloads = enabled) }
    fun setDeleteWhenSeen(enabled: Boolean) = update { it.copy(deleteWhenSeen = enabled) }
    fun setDeleteAfter(days: Int?) = update { it.copy(deleteAfter = days) }
    fun setStorageLimit(gigabytes: Int?) = update { it.copy(storageLimitGb = gigabytes) }

    /** Saves the location (null the default one) and moves the downloads into its folder, when its volume is there. */
    fun setStorageLocation(location: String?) = viewModelScope.launch {
        settingsRepository.updateSettings { it.copy(storageLocation = location) }
        val dir = locations.directory(location) ?: return@launch
        withContext(Dispatchers.IO) { DownloadMover(storage, dir)() }
    }
}

/**
 * The server form: the address and token typed, and the last test's outcome: [works] null until
 * tested, and [failure] the kind of failure when the server could not be used.
 */
data class TokenState(
    @JvmField val address: String,
    @JvmField val token: String,
    @JvmField val works: Boolean?,
    @JvmField val failure: Enum<*>?,
)

/**
 * The server settings (built as StateMachineContinuation case 4 builds it): [b] tests a server
 * (PodcastApiClient.testConnection: the failure kind, or null), [c] saves it and loads the home
 * screen's data from it, [d] the form, [e] the form as the screen reads it.
 */
open class TokenViewModel : ViewModel() {
    lateinit var b: suspend (ServerConfig) -> Enum<*>?
    lateinit var c: suspend (ServerConfig) -> Unit
    lateinit var d: MutableStateFlow<TokenState>
    lateinit var e: StateFlow<TokenState>

    private val server get() = ServerConfig(d.value.address.trim().trimEnd('/'), d.value.token.trim())

    fun onAddress(address: String) = d.update { it.copy(address = address, works = null, failure = null) }

    fun onToken(token: String) = d.update { it.copy(token = token, works = null, failure = null) }

    /** An address that is no http(s) URL fails as Other: no request can be made to it. */
    private val unusable get() = if (server.baseUrl.toHttpUrlOrNull() == null) ErrorCategory.Other else null

    fun test() = viewModelScope.launch {
        val failure = unusable ?: b(server)
        d.update { it.copy(works = failure == null, failure = failure) }
    }

    /** Saves a usable server; an unusable one is not saved and shows its failure. */
    fun save() = viewModelScope.launch {
        val failure = unusable ?: return@launch c(server)
        d.update { it.copy(works = false, failure = failure) }
    }
}

/** The sources screen: loads the sources into the library state (cached, then the server's), and the ids of those selected. */
open class SourcesViewModel(@JvmField val repository: SyncRepository) : ViewModel() {
    @JvmField val selected = MutableStateFlow<List<String>>(emptyList())

    init {
        viewModelScope.launch { repository.fetchSources() }
    }

    fun clearSelection() {
        selected.value = emptyList()
    }
}
