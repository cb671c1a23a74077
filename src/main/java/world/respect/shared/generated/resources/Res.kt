// In place of what Compose's Gradle plugin generates: offset and size are each string's line in its .cvr.
@file:OptIn(InternalResourceApi::class)

package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * An empty holder that the extension properties below hang off, so call sites read
 * Res.string.name.
 */
object Res {
    object string
}

private const val DIR = "composeResources/world.respect.shared.generated.resources/"

/**
 * Each resource gets two items: one with no qualifier for the default file and one qualified by
 * "fr" for the values-fr file. The French offset and size are given separately because the two
 * files' lines differ in length.
 */
private fun string(key: String, offset: Long, size: Long, frOffset: Long, frSize: Long) =
    StringResource("string:$key", key, setOf(
        ResourceItem(setOf(), DIR + "values/strings.commonMain.cvr", offset, size),
        ResourceItem(setOf(LanguageQualifier("fr")), DIR + "values-fr/strings.commonMain.cvr", frOffset, frSize),
    ))

private val defaultLanguageString = string("default_language", 10, 44, 10, 48)
private val languageString = string("language", 55, 28, 59, 24)
private val mappingsString = string("mappings", 84, 28, 84, 36)

/**
 * Each getter returns the same stored instance every time rather than building a new
 * StringResource.
 */
val Res.string.default_language get() = defaultLanguageString
val Res.string.language get() = languageString
val Res.string.mappings get() = mappingsString
