package app.translators;

/**
 * The element type of app.translation.TranslatorList; its callers use no member of it.
 */
public interface Translator {
}
