/*
 * Maps a country code to its login URL. Any unknown code yields an empty string, which
 * WebLoginActivity treats as an error.
 */
package net.brivorix.android.ui.auth

const val SWEDEN = "se"
const val ICELAND = "is"

private const val SWEDEN_LOGIN_URL = "https://login-se.example/?isimhapp=1"
private const val ICELAND_LOGIN_URL = "https://login-is.example/?isimhapp=1"

fun webLoginUrlByLocale(locale: String): String = when (locale) {
    SWEDEN -> SWEDEN_LOGIN_URL
    ICELAND -> ICELAND_LOGIN_URL
    else -> ""
}
