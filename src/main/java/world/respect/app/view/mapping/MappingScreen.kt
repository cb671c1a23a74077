/*
 * Shows the Mapping destination as a single list row: a localized title from the string resources
 * and a back button that calls onBack. The button's test tag, mapping_back, is what the tests
 * click to return to settings.
 */
package world.respect.app.view.mapping

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.mappings

/** The Mapping destination: its title and a way back; the mapping list lies outside these files. */
@Composable
fun MappingScreen(
    onBack: () -> Unit,
){
    ListItem(
        headlineContent = { Text(stringResource(Res.string.mappings)) },
        leadingContent = {
            IconButton(onClick = onBack, modifier = Modifier.testTag("mapping_back")) {
                // With no content description the icon is not announced on its own; tests find the
                // button by its tag instead.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}
