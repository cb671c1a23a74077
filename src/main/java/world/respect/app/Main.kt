/*
 * Opens a desktop window whose App composable switches between the settings screen and the Mapping
 * screen. main builds the language config once and shares it. The remembered SettingsViewModel
 * gets a callback that sets mappingShown, and MappingScreen's back action clears it. uiState is
 * collected so the key block sees each language change.
 */
package world.respect.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import world.respect.app.view.mapping.MappingScreen
import world.respect.app.view.settings.SettingsScreen
import world.respect.shared.domain.applanguage.SupportedLanguagesConfig
import world.respect.shared.viewmodel.settings.SettingsViewModel

@Composable
fun App(languagesConfig: SupportedLanguagesConfig) {
    // Declared outside the key block, so a language change keeps whichever screen is showing.
    var mappingShown by remember { mutableStateOf(false) }
    // remember keeps one view model across recompositions; languagesConfig is not a remember key,
    // so a different config passed later would not reach it.
    val viewModel = remember { SettingsViewModel(languagesConfig) { mappingShown = true } }
    val uiState by viewModel.uiState.collectAsState()

    MaterialTheme {
        // Strings are read in the Locale in force when composed, so a new language composes anew.
        key(uiState.currentLanguage) {
            if (mappingShown) {
                MappingScreen(onBack = { mappingShown = false })
            } else {
                SettingsScreen(viewModel)
            }
        }
    }
}

fun main() {
    // Built before application starts, because its init sets the saved language as the default
    // Locale before any window composes.
    val languagesConfig = SupportedLanguagesConfig()
    application {
        Window(onCloseRequest = ::exitApplication, title = "Settings") {
            App(languagesConfig)
        }
    }
}
