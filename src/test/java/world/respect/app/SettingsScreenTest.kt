/*
 * Compose UI tests drive App end to end with a config built on a fresh Preferences node and an
 * English system locale, so the system entry is labeled "Default (English)". Each test starts App,
 * clicks by text or tag, and checks which text is visible. One test also builds a second config on
 * the same node to check the saved code.
 */
package world.respect.app

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createComposeRule
import java.util.Locale
import java.util.prefs.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import world.respect.shared.domain.applanguage.SupportedLanguagesConfig

class SettingsScreenTest {

    @get:Rule
    val rule = createComposeRule()

    private val prefs = Preferences.userRoot().node("respect-settings-test-${System.nanoTime()}")

    @After
    fun removePrefs() = prefs.removeNode()

    private fun start() = rule.setContent { App(SupportedLanguagesConfig(prefs, Locale.ENGLISH)) }

    private fun clickText(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun showsMappingsAndTheLanguageInForce() {
        start()
        rule.onNodeWithText("Mappings").assertExists()
        rule.onNodeWithContentDescription("Language").assertExists()
        rule.onNodeWithText("Default (English)").assertExists()
    }

    @Test
    fun languageDialogListsTheOfferedLanguages() {
        start()
        clickText("Language")
        // There are two matches: the current language shown on the screen and the system entry
        // inside the dialog.
        rule.onAllNodesWithText("Default (English)").assertCountEquals(2)
        rule.onNodeWithText("English").assertExists()
        rule.onNodeWithText("Français").assertExists()
    }

    @Test
    fun pickedLanguageIsAppliedSavedAndReturnsToTheSystemLanguage() {
        start()
        clickText("Language")
        clickText("Français")
        // "English" being gone shows the dialog has closed. "Langue" and "Français" show the
        // screen recomposed in French with the new choice.
        rule.onNodeWithText("English").assertDoesNotExist()
        rule.onNodeWithText("Langue").assertExists()
        rule.onNodeWithText("Français").assertExists()
        // A fresh instance reads the flushed preference, proving the choice was saved and not only
        // held in memory.
        assertEquals("fr", SupportedLanguagesConfig(prefs, Locale.ENGLISH).currentUiLanguage.langCode)

        clickText("Langue")
        clickText("Par défaut (English)")
        rule.onNodeWithText("Default (English)").assertExists()
    }

    @Test
    fun clickOutsideClosesTheDialogAndChangesNothing() {
        start()
        clickText("Language")
        // The last root is the dialog's window; clicking its corner at Offset.Zero lands outside
        // the dialog content and should dismiss it.
        rule.onAllNodes(isRoot()).onLast().performMouseInput { click(Offset.Zero) }
        rule.onNodeWithText("English").assertDoesNotExist()
        rule.onNodeWithText("Default (English)").assertExists()
    }

    @Test
    fun mappingsRowNavigatesToMappingAndBack() {
        start()
        // The settings row carries this tag, so the click does not depend on the row's localized
        // text.
        rule.onNodeWithTag("mapping_setting_item").performClick()
        rule.onNodeWithText("Language").assertDoesNotExist()
        rule.onNodeWithText("Mappings").assertExists()
        rule.onNodeWithTag("mapping_back").performClick()
        rule.onNodeWithText("Default (English)").assertExists()
    }
}
