/*
 * Runs the web login in a WebView and takes the authentication data from it. onCreate resolves the
 * locale, records the login host and loads the URL. When a page ending in "#/" finishes, the
 * client POSTs to the GetAuthenticationData path on the same base. When that page finishes on the
 * login host, an injected script passes the first pre element's text to the "Mobile" bridge.
 * onAuthDataReceived parses it, saves both base URLs and starts authentication through the
 * presenter. Load failures and an unknown locale open info screens, and closing those screens
 * reopens the country choice.
 */
package net.brivorix.android.ui.auth

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import javax.inject.Inject
import net.brivorix.android.App
import net.brivorix.android.databinding.ActivityWebLoginBinding
import net.brivorix.android.net.model.ApiData
import net.brivorix.android.ui.BaseActivity
import net.brivorix.android.ui.info.InfoScreenActivity
import net.brivorix.android.ui.info.InfoScreenType
import net.brivorix.android.ui.main.MainActivity
import net.brivorix.android.utils.PrefUtil
import net.brivorix.android.utils.Utils
import timber.log.Timber

class WebLoginActivity : BaseActivity(), AuthDataListener, AuthView {

    private lateinit var binding: ActivityWebLoginBinding

    @Inject
    lateinit var prefUtil: PrefUtil

    /**
     * Takes this activity as its view. onCreate gives it the locale, and onAuthDataReceived starts
     * authentication through it.
     */
    private val presenter = AuthPresenter(this)

    private val gson = Gson()

    /**
     * Set in onCreate. While it is null, isLoginHost matches no URL, so the script is never
     * injected.
     */
    private var loginHost: String? = null

    /**
     * Set on the UI thread before the script is injected, then read and cleared in
     * onAuthDataReceived, which the JavaScript bridge calls on its own thread. Volatile makes the
     * write visible there.
     */
    @Volatile
    private var authDataRequested = false

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Timber.d("onPageStarted %s", url)
            // Progress is hidden only in the last branch of onPageFinished, so it stays visible
            // through both auth data steps.
            binding.layoutProgress.progressBar.visibility = View.VISIBLE
            // Hide WebView on Home Page and Show progress instead.
            if (url != null && url.endsWith(ANCHOR_HOME)) binding.webView.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.d("onPageFinished %s", url)
            if (url != null && url.endsWith(ANCHOR_HOME)) {
                val authenticationDataUrl = url.removeSuffix(ANCHOR_HOME) + GET_AUTHENTICATION_DATA_ENDPOINT
                // An empty body still makes this a POST rather than a GET.
                binding.webView.postUrl(authenticationDataUrl, byteArrayOf())
            } else if (url != null && url.endsWith(GET_AUTHENTICATION_DATA_ENDPOINT) && isLoginHost(url)) {
                // Hand the auth data shown in the page's <pre> element to the JavaScript interface.
                authDataRequested = true
                // The script expects the response text inside the page's first pre element.
                binding.webView.loadUrl("javascript:window.Mobile.provideAuthData(document.getElementsByTagName('pre')[0].innerHTML);")
            } else {
                binding.layoutProgress.progressBar.visibility = View.GONE
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // A null error still gets logged, with a placeholder text.
            val errorInfo = if (error != null) "code = ${error.errorCode}, message = ${error.description}" else "no information found"
            Timber.d("!!! WEB +23, Error: ${view?.url}, $errorInfo")

            // Because the check below uses != false, a null request counts as main-frame and also
            // shows the connection error screen.
            super.onReceivedError(view, request, error)

            // A failed image or script leaves the login page usable.
            if (request?.isForMainFrame != false) showErrorScreen(true)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url
            val scheme = url?.scheme
            // Schemes such as "mailto" or app links go to other apps. The "http" prefix also
            // covers "https". If no app can open the link, startActivity throws, and the catch
            // shows the generic error. Returning true stops the WebView from loading the link in
            // either case.
            if (url != null && scheme != null && !scheme.startsWith("http")) {
                try {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = url
                    }.also {
                        startActivity(it)
                    }
                } catch (e: Exception) {
                    showErrorScreen(false)
                }
                return true
            }
            // let the WebView handle http(s) links
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    companion object {
        const val WEB_LOGIN_URL_LOCALE = "WEB_LOGIN_URL_LOCALE"
        /**
         * A finished page load whose URL has this suffix triggers the auth data request.
         */
        private const val ANCHOR_HOME = "#/"
        private const val GET_AUTHENTICATION_DATA_ENDPOINT = "account/pair/GetAuthenticationData"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        App.getAppComponent().inject(this)

        prefUtil.setShowNewLoginProcessInfo(false)

        // The client and bridge must be set up before the first loadUrl below.
        initWebView()

        // The extra from ChooseCountryActivity takes priority over the stored locale.
        val loginUrlLocale = getIntent()?.getStringExtra(WEB_LOGIN_URL_LOCALE) ?: prefUtil.webLoginUrlLocale
        val loginUrl = webLoginUrlByLocale(loginUrlLocale)
        if (loginUrl.isBlank()) {
            // An unknown locale gives a blank URL. onActivityResult below handles the result of
            // this screen.
            InfoScreenActivity.newInstance(this, InfoScreenType.SOMETHING_WRONG)
        } else {
            binding.layoutProgress.progressBar.visibility = View.VISIBLE
            // The host is recorded before loading so that the auth data page can later be checked
            // against it.
            loginHost = Uri.parse(loginUrl).host
            binding.webView.loadUrl(loginUrl)

            presenter.webLoginUrlLocale = loginUrlLocale
        }
    }

    private fun isLoginHost(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && uri.host != null && uri.host == loginHost
    }

    private fun initWebView() {
        binding.webView.webViewClient = webViewClient

        // JavaScript is needed by the login page and by the injected "javascript:" URL.
        binding.webView.settings.javaScriptEnabled = true

        // The name "Mobile" is what the injected script calls as window.Mobile.
        binding.webView.addJavascriptInterface(JavaScriptInterface(this), "Mobile")
    }

    /**
     * Page scripts can reach only provideAuthData, because it is the only method with the
     * JavascriptInterface annotation.
     */
    class JavaScriptInterface(private val listener: AuthDataListener) {
        @JavascriptInterface
        fun provideAuthData(html: String?) {
            // innerHTML escapes "&" as "&amp;", which would break the JSON. Only this entity is
            // reverted.
            listener.onAuthDataReceived(html?.replace("&amp;", "&"))
        }
    }

    override fun onAuthDataReceived(authData: String?) {
        // Clearing the flag allows one delivery per injection. Calls that were not requested, or
        // that repeat, are ignored.
        if (!authDataRequested) return
        authDataRequested = false
        if (authData.isNullOrBlank()) {
            InfoScreenActivity.newInstance(this, InfoScreenType.SOMETHING_WRONG)
        } else {
            Timber.d("authData received")
            // The GUID is taken from the raw text, separately from the JSON parse below.
            val authGuid = Utils.extractAuthGuidFromString(authData)
            val apiDataModel = gson.fromJson(authData, ApiData::class.java)

            val apiURL = apiDataModel.apiUrl
            var authenticationUrl = apiDataModel.authenticationUrl
            authenticationUrl = Uri.parse(authenticationUrl).let { it.scheme + "://" + it.authority }

            // Save auth URL as scheme and host only
            prefUtil.setAuthBaseUrl(authenticationUrl)

            // Save network API base URL
            prefUtil.setNetworkBaseUrl(apiURL)
            // This runs after both URLs are saved, so the refresh sees the new values.
            presenter.apiManager.updateApiURLs()

            presenter.authenticateUser(authGuid, Utils.getDeviceId(this), Utils.getDeviceName())
        }
    }

    override fun onBackPressed() {
        // Back first moves through the WebView's history and leaves the activity only when there
        // is none left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getPresenter() = presenter

    override fun goToMainScreen() {
        Intent(this, MainActivity::class.java).apply {
            data = getIntent()?.data
            action = MainActivity.ACTION_AFTER_SETUP
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        }.also {
            startActivity(it)
        }

        // Finishes this activity and the ones below it in the task, so back from MainActivity
        // cannot return to login.
        finishAffinity()
    }

    override fun showErrorScreen(isConnectionProblem: Boolean) {
        InfoScreenActivity.newInstance(
                this,
                if (isConnectionProblem) {
                    InfoScreenType.NO_CONNECTION
                } else {
                    InfoScreenType.SOMETHING_WRONG
                }
        )
    }

    // Receive results after info screen is closed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both error screen types lead back to the country choice. Other request codes are
        // ignored.
        if (requestCode == InfoScreenType.NO_CONNECTION.requestCode ||
                requestCode == InfoScreenType.SOMETHING_WRONG.requestCode) {
            // Open the country choice screen once the info screen is closed.
            val intent = Intent(this, ChooseCountryActivity::class.java)
            intent.data = getIntent()?.data
            // Together these flags clear the current task, which removes this login screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun showProgress(show: Boolean) {
        // Gives the presenter direct control of the same progress bar that the page callbacks
        // toggle.
        binding.layoutProgress.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
