/*
 * Renders the settings screen. A stateful entry collects the view model's UI state and passes it,
 * with view-model callbacks, to a stateless overload. That overload draws a lazy list with a
 * mappings row and a language row, plus a language picker dialog whenever the state marks it
 * visible. The screen holds no state of its own, so taps only invoke callbacks, and the dialog
 * closes or the language changes only after the view model emits new state.
 */
package world.respect.app.view.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.domain.applanguage.SupportedLanguagesConfig
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.default_language
import world.respect.shared.generated.resources.language
import world.respect.shared.generated.resources.mappings
import world.respect.shared.viewmodel.settings.SettingsUiState
import world.respect.shared.viewmodel.settings.SettingsViewModel

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
){
    // collectAsState recomposes on each emission, so dialog visibility and the shown current
    // language follow the view model.
    val uiState by viewModel.uiState.collectAsState()

    SettingsScreen(
        uiState = uiState,
        onNavigateToMapping = viewModel::onNavigateToMapping,
        onClickLanguage = viewModel::onClickLanguage,
        onDismissLangDialog = viewModel::onDismissLangDialog,
        onClickLang = viewModel::onClickLang
    )

}


/**
 * Stateless overload. Every callback defaults to a no-op, so it can be composed from a state
 * alone, for example in previews or tests.
 */
@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    onNavigateToMapping: () -> Unit = {},
    onClickLanguage: () -> Unit = {},
    onDismissLangDialog: () -> Unit = {},
    onClickLang: (SupportedLanguagesConfig.UiLanguage) -> Unit = {},
){

    // Visibility comes only from the state. The dialog is declared before the list but draws in
    // its own window above it.
    if (uiState.langDialogVisible) {
        SettingsDialog(
            onDismissRequest = onDismissLangDialog
        ) {
            uiState.availableLanguages.forEach { language ->
                ListItem(
                    headlineContent = {
                        if (language.langCode.isEmpty()) {
                            // An empty langCode marks the default entry, so its display name is
                            // formatted into the default_language string instead of being shown
                            // bare.
                            Text(stringResource(Res.string.default_language, language.langDisplay))
                        }else {
                            Text(text = language.langDisplay)
                        }
                    },
                    modifier = Modifier
                        .clickable{
                           // Clicking does not hide the dialog here; it stays open until the view
                           // model clears langDialogVisible.
                           onClickLang(language)
                        },
                )

            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
    ){
        item {
            SettingsListItem(
                icon = Icons.Filled.Map,
                title = stringResource(Res.string.mappings),
                onClick = onNavigateToMapping,
                testTag = "mapping_setting_item"
            )
        }

        // This row is built inline rather than through SettingsListItem because it needs a
        // supporting line. As a result it has no test tag and uses the default list item colours.
        item {
            ListItem(
                headlineContent = { Text(stringResource(Res.string.language)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickLanguage() },
                supportingContent = {
                    uiState.currentLanguage?.let { currentLanguage ->
                        if (currentLanguage.langCode.isEmpty()) {
                            // Applies the same empty-code rule as the dialog. A null
                            // currentLanguage leaves the supporting line empty.
                            Text(stringResource(Res.string.default_language,currentLanguage.langDisplay))
                        }else {
                            Text(text = currentLanguage.langDisplay)
                        }

                    }
                },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Filled.Language,
                        contentDescription = stringResource(Res.string.language),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                },
            )

        }
    }

}


@Composable
private fun SettingsListItem(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    testTag: String,
){

    // The test tag gives UI tests a stable handle on the row, and the click area spans the full
    // width.
    val modifier = Modifier
        .testTag(testTag)
        .fillMaxWidth()
        .clickable { onClick() }

    // The surface container colour combined with zero tonal elevation keeps the row flush with the
    // screen background.
    val colors = ListItemDefaults.colors(
        containerColor = MaterialTheme.colorScheme.surface,
    )

    ListItem(
        headlineContent = {Text(title, style = MaterialTheme.typography.bodyLarge)},
        modifier = modifier,
        leadingContent = {
            Icon(
                imageVector = icon,
                contentDescription = title,
                tint = MaterialTheme.colorScheme.onSurface
            )
        },
        colors = colors,
        tonalElevation = 0.dp,
    )
}

@Composable
fun SettingsDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Dialog calls onDismissRequest on a back press or an outside tap, but hiding it is left to
    // the caller's state.
    Dialog(onDismissRequest = onDismissRequest) {
        // Card content stacks vertically, so each ListItem passed in becomes one row.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)

        ) {
            content()
        }
    }
}
