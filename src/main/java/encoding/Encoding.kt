package encoding

import android.util.Base64

/** Escapes backslashes and single quotes so the text can stand inside a single-quoted script string. */
fun String.encodeJson(): String = replace("\\", "\\\\").replace("'", "\\'")

/** The UTF-8 bytes of the text in Base64, on one line, for the script's atob. */
fun String.toBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
