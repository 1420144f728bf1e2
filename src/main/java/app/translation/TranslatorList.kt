/*
 * Holds a fixed list of translators as a single value, with no behavior.
 */
package app.translation

import app.translators.Translator

class TranslatorList(val translators: List<Translator>)
