/*
 * Builds TranslationHelper from three providers: PrefUtil, TranslationDAO and LanguageDAO. Each
 * get resolves all three and passes them to the static UtilsModule.provideTranslationHelper, so no
 * module instance is kept. The factory stores only the providers and keeps no helper, so each call
 * builds a new TranslationHelper.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.TranslationHelper;

public final class UtilsModule_ProvideTranslationHelperFactory implements Factory<TranslationHelper> {
  private final Provider<PrefUtil> prefsProvider;

  private final Provider<TranslationDAO> translationDAOProvider;

  private final Provider<LanguageDAO> languageDAOProvider;

  /**
   * Each provider has a distinct type, so the compiler catches misplaced arguments. Each provider
   * stays unresolved until get or provideInstance runs.
   */
  public UtilsModule_ProvideTranslationHelperFactory(Provider<PrefUtil> prefsProvider,
      Provider<TranslationDAO> translationDAOProvider,
      Provider<LanguageDAO> languageDAOProvider) {
    this.prefsProvider = prefsProvider;
    this.translationDAOProvider = translationDAOProvider;
    this.languageDAOProvider = languageDAOProvider;
  }

  @Override
  public TranslationHelper get() {
    return provideInstance(prefsProvider, translationDAOProvider, languageDAOProvider);
  }

  public static TranslationHelper provideInstance(Provider<PrefUtil> prefsProvider,
      Provider<TranslationDAO> translationDAOProvider, Provider<LanguageDAO> languageDAOProvider) {
    // Java evaluates the arguments left to right, so the preferences are obtained before either
    // DAO. An exception from one provider stops the later ones from being called.
    return proxyProvideTranslationHelper(prefsProvider.get(), translationDAOProvider.get(), languageDAOProvider.get());
  }

  public static UtilsModule_ProvideTranslationHelperFactory create(
      Provider<PrefUtil> prefsProvider, Provider<TranslationDAO> translationDAOProvider,
      Provider<LanguageDAO> languageDAOProvider) {
    return new UtilsModule_ProvideTranslationHelperFactory(prefsProvider, translationDAOProvider, languageDAOProvider);
  }

  public static TranslationHelper proxyProvideTranslationHelper(PrefUtil prefs,
      TranslationDAO translationDAO, LanguageDAO languageDAO) {
    // A null helper throws NullPointerException with this message.
    return Preconditions.checkNotNull(UtilsModule.provideTranslationHelper(prefs, translationDAO, languageDAO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
