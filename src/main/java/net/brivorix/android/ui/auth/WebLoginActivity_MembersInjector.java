/*
 * Injects a PrefUtil into WebLoginActivity: each injectMembers call asks the provider for an
 * instance and writes it into the activity's prefUtil field through injectPrefUtil. That static
 * method can also be called alone when a PrefUtil is already in hand.
 */
package net.brivorix.android.ui.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class WebLoginActivity_MembersInjector implements MembersInjector<WebLoginActivity> {
    private final Provider<PrefUtil> prefUtilProvider;

    public WebLoginActivity_MembersInjector(Provider<PrefUtil> prefUtilProvider) {
        this.prefUtilProvider = prefUtilProvider;
    }

    public static MembersInjector<WebLoginActivity> create(Provider<PrefUtil> prefUtilProvider) {
        return new WebLoginActivity_MembersInjector(prefUtilProvider);
    }

    @Override
    public void injectMembers(WebLoginActivity instance) {
        injectPrefUtil(instance, prefUtilProvider.get());
    }

    public static void injectPrefUtil(WebLoginActivity instance, PrefUtil prefUtil) {
        instance.prefUtil = prefUtil;
    }
}
