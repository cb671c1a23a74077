/*
 * Stores the UI language in Java Preferences and mirrors it into the JVM default Locale. The saved
 * code is read at construction and applied in init. Each assignment to currentUiLanguage saves,
 * flushes and applies it again.
 */
package world.respect.shared.domain.applanguage

import java.util.Locale
import java.util.prefs.Preferences

private const val KEY_LANG_CODE = "langCode"

/** The languages of the UI; the chosen one is saved and set as the default Locale. "" follows the system. */
class SupportedLanguagesConfig(
    private val prefs: Preferences = Preferences.userNodeForPackage(SupportedLanguagesConfig::class.java),
    private val systemLocale: Locale = Locale.getDefault(),
) {

    data class UiLanguage(val langCode: String, val langDisplay: String)

    val supportedUiLanguages = listOf(
        UiLanguage("", systemLocale.getDisplayLanguage(systemLocale)),
        UiLanguage("en", "English"),
        UiLanguage("fr", "Français"),
    )

    /**
     * A saved code that is not in the list, such as "de", falls back to the first entry, the
     * system language.
     */
    var currentUiLanguage = supportedUiLanguages.firstOrNull { it.langCode == prefs.get(KEY_LANG_CODE, "") }
        ?: supportedUiLanguages.first()
        set(value) {
            field = value
            prefs.put(KEY_LANG_CODE, value.langCode)
            // Flushing writes at once, so a new instance on the same node reads the choice back,
            // as the test does.
            prefs.flush()
            applyLocale()
        }

    init {
        applyLocale()
    }

    private fun applyLocale() {
        // For example, "fr" becomes Locale.forLanguageTag("fr"), while an empty code turns into
        // null and so into systemLocale.
        Locale.setDefault(currentUiLanguage.langCode.ifEmpty { null }?.let(Locale::forLanguageTag) ?: systemLocale)
    }
}
