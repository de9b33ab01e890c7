/*
 * Callback that carries the raw authentication text read from the login page.
 */
package net.brivorix.android.ui.auth

interface AuthDataListener {
    fun onAuthDataReceived(authData: String?)
}
