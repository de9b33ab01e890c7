/*
 * Dagger members injector for SettingActivity. injectMembers takes one PrefUtil from the provider
 * on each call and writes it through the static helper, which needs the activity field to be
 * visible from this package.
 */
package net.brivorix.android.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

/**
 * Injects the stored preferences helper into SettingActivity, assigning the field directly.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  public SettingActivity_MembersInjector(Provider<PrefUtil> mPrefUtilProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<PrefUtil> mPrefUtilProvider) {
    return new SettingActivity_MembersInjector(mPrefUtilProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Each injection calls get afresh, so whether activities share one PrefUtil depends on the
    // binding's scope, not on this class.
    injectMPrefUtil(instance, mPrefUtilProvider.get());
  }

  public static void injectMPrefUtil(SettingActivity instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }
}
