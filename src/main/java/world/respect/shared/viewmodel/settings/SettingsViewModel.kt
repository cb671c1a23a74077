/*
 * Keeps the settings screen's state in a StateFlow and turns UI events into new state. The
 * language list and current language are copied from SupportedLanguagesConfig at construction.
 * Picking a language writes it to the config first, then publishes a state with the dialog closed.
 * Navigation is only forwarded to the callback.
 */
package world.respect.shared.viewmodel.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import world.respect.shared.domain.applanguage.SupportedLanguagesConfig

/**
 * These defaults mean a closed dialog with no languages; the view model's constructor always fills
 * in both language fields.
 */
data class SettingsUiState(
    val langDialogVisible: Boolean = false,
    val availableLanguages: List<SupportedLanguagesConfig.UiLanguage> = emptyList(),
    val currentLanguage: SupportedLanguagesConfig.UiLanguage? = null,
)

/** [navigateToMapping] hands the navigation to the Mapping destination to the program's start. */
class SettingsViewModel(
    private val languagesConfig: SupportedLanguagesConfig,
    private val navigateToMapping: () -> Unit,
) {

    private val _uiState = MutableStateFlow(
        SettingsUiState(
            availableLanguages = languagesConfig.supportedUiLanguages,
            currentLanguage = languagesConfig.currentUiLanguage,
        )
    )

    val uiState: StateFlow<SettingsUiState> = _uiState

    fun onNavigateToMapping() = navigateToMapping()

    /**
     * update applies the copy atomically against the latest value, so concurrent events don't
     * overwrite each other.
     */
    fun onClickLanguage() = _uiState.update { it.copy(langDialogVisible = true) }

    fun onDismissLangDialog() = _uiState.update { it.copy(langDialogVisible = false) }

    /**
     * The config is set before the state changes, so when collectors recompose on the new
     * currentLanguage the default Locale is already switched.
     */
    fun onClickLang(language: SupportedLanguagesConfig.UiLanguage) {
        languagesConfig.currentUiLanguage = language
        _uiState.update { it.copy(langDialogVisible = false, currentLanguage = language) }
    }
}
