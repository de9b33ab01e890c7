/*
 * Supplies DbButton's package-visible helper field. create wraps a provider, and injectMembers
 * takes one helper from that provider on each call and assigns it through the static setter. The
 * setter can also be called directly with a helper already in hand, bypassing the provider.
 */
package net.brivorix.android.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.TranslationHelper;

public final class DbButton_MembersInjector implements MembersInjector<DbButton> {
  private final Provider<TranslationHelper> mTranslationHelperProvider;

  public DbButton_MembersInjector(Provider<TranslationHelper> mTranslationHelperProvider) {

    this.mTranslationHelperProvider = mTranslationHelperProvider;
  }

  public static MembersInjector<DbButton> create(
      Provider<TranslationHelper> mTranslationHelperProvider) {
    return new DbButton_MembersInjector(mTranslationHelperProvider);
  }

  @Override
  public void injectMembers(DbButton instance) {
    injectMTranslationHelper(instance, mTranslationHelperProvider.get());
  }

  public static void injectMTranslationHelper(
      DbButton instance, TranslationHelper mTranslationHelper) {
    instance.mTranslationHelper = mTranslationHelper;
  }
}
