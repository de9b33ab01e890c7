/*
 * Lets the user pick a country before web login, or skips the choice when a non-blank locale is
 * already stored. Either path starts WebLoginActivity with the locale code as an extra and the
 * launch intent's data URI copied over. The stored locale is checked right after injection, before
 * the layout is inflated.
 */
package net.brivorix.android.ui.auth

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import net.brivorix.android.App
import net.brivorix.android.databinding.ActivityChooseCountryBinding
import net.brivorix.android.ui.BaseActivity
import net.brivorix.android.utils.PrefUtil

class ChooseCountryActivity : BaseActivity() {

    private lateinit var binding: ActivityChooseCountryBinding

    @Inject
    lateinit var prefUtil: PrefUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        App.getAppComponent().inject(this)

        // A stored locale opens the login screen at once, and the country layout is still built
        // beneath it.
        prefUtil.webLoginUrlLocale?.let {
            if (it.isNotBlank()) openWebLoginScreen(it)
        }

        binding = ActivityChooseCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
    }

    private fun setListeners() {
        binding.llSweden.setOnClickListener { openWebLoginScreen(SWEDEN) }
        binding.llIceland.setOnClickListener { openWebLoginScreen(ICELAND) }
    }

    private fun openWebLoginScreen(loginUrlLocale: String) {
        val intent = Intent(this, WebLoginActivity::class.java)
        // The data URI is passed on so that WebLoginActivity can forward it to MainActivity after
        // login.
        intent.data = getIntent()?.data

        intent.putExtra(WebLoginActivity.WEB_LOGIN_URL_LOCALE, loginUrlLocale)

        startActivity(intent)
    }
}
