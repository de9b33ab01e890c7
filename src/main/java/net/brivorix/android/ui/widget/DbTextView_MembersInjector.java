/*
 * Assigns a TranslationHelper to DbTextView's package-visible field. create wraps a provider, and
 * every injectMembers call takes a helper from that provider and hands it to the static setter.
 * The setter also accepts a helper passed in directly, without the provider.
 */
package net.brivorix.android.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.TranslationHelper;

public final class DbTextView_MembersInjector implements MembersInjector<DbTextView> {
  private final Provider<TranslationHelper> mTranslationHelperProvider;

  public DbTextView_MembersInjector(Provider<TranslationHelper> mTranslationHelperProvider) {

    this.mTranslationHelperProvider = mTranslationHelperProvider;
  }

  public static MembersInjector<DbTextView> create(
      Provider<TranslationHelper> mTranslationHelperProvider) {
    return new DbTextView_MembersInjector(mTranslationHelperProvider);
  }

  @Override
  public void injectMembers(DbTextView instance) {
    injectMTranslationHelper(instance, mTranslationHelperProvider.get());
  }

  public static void injectMTranslationHelper(
      DbTextView instance, TranslationHelper mTranslationHelper) {
    instance.mTranslationHelper = mTranslationHelper;
  }
}
