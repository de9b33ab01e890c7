/*
 * Injects a PrefUtil into ChooseCountryActivity: injectMembers pulls one instance from the
 * provider on each call and hands it to the static injectPrefUtil, which assigns the activity's
 * prefUtil field directly. create only wraps the provider, and nothing is fetched until
 * injectMembers runs.
 */
package net.brivorix.android.ui.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class ChooseCountryActivity_MembersInjector implements MembersInjector<ChooseCountryActivity> {
    private final Provider<PrefUtil> prefUtilProvider;

    public ChooseCountryActivity_MembersInjector(Provider<PrefUtil> prefUtilProvider) {
        this.prefUtilProvider = prefUtilProvider;
    }

    public static MembersInjector<ChooseCountryActivity> create(Provider<PrefUtil> prefUtilProvider) {
        return new ChooseCountryActivity_MembersInjector(prefUtilProvider);
    }

    @Override
    public void injectMembers(ChooseCountryActivity instance) {
        injectPrefUtil(instance, prefUtilProvider.get());
    }

    public static void injectPrefUtil(ChooseCountryActivity instance, PrefUtil prefUtil) {
        instance.prefUtil = prefUtil;
    }
}
