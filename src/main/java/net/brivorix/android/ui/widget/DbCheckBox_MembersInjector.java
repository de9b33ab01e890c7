/*
 * Fills DbCheckBox's package-visible helper field. create wraps the provider, and each
 * injectMembers call takes a helper from it and assigns it through the static setter. Callers that
 * already hold a helper can use that setter directly.
 */
package net.brivorix.android.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.TranslationHelper;

public final class DbCheckBox_MembersInjector implements MembersInjector<DbCheckBox> {
  private final Provider<TranslationHelper> mTranslationHelperProvider;

  public DbCheckBox_MembersInjector(Provider<TranslationHelper> mTranslationHelperProvider) {

    this.mTranslationHelperProvider = mTranslationHelperProvider;
  }

  public static MembersInjector<DbCheckBox> create(
      Provider<TranslationHelper> mTranslationHelperProvider) {
    return new DbCheckBox_MembersInjector(mTranslationHelperProvider);
  }

  @Override
  public void injectMembers(DbCheckBox instance) {
    injectMTranslationHelper(instance, mTranslationHelperProvider.get());
  }

  public static void injectMTranslationHelper(
      DbCheckBox instance, TranslationHelper mTranslationHelper) {
    instance.mTranslationHelper = mTranslationHelper;
  }
}
