/*
 * Provides preference access and the translation helper as singletons. Both methods are static, so
 * no UtilsModule instance is needed to call them.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.TranslationHelper;

@Module
public class UtilsModule {

    @Provides
    @Singleton
    static PrefUtil providePreference(Context context) {
        return new PrefUtil(context);
    }


    @Provides
    @Singleton
    static TranslationHelper provideTranslationHelper(PrefUtil prefs, TranslationDAO translationDAO, LanguageDAO languageDAO) {
        return new TranslationHelper(prefs, translationDAO, languageDAO);
    }

}
