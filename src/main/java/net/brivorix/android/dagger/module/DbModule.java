/*
 * Builds the database bindings: one ORMLite helper obtained for the Context, then three DAOs that
 * each take that helper's connection source. The helper is bound under the name "DbHelper", and
 * each DAO method asks for that same qualifier, so the two strings must match for the DAOs to find
 * it. Including UtilsModule brings its bindings into any component that installs this module.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import net.brivorix.android.db.DbHelper;
import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.db.entity.LanguageEntity;
import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.db.entity.TranslationEntity;

@Module(includes = {UtilsModule.class})
public class DbModule {

    @Provides
    @Singleton
    @Named("DbHelper")
    DbHelper provideDbHelper(Context context) {
        // Because of the singleton scope, getHelper runs once per component, so all three DAOs
        // share one helper and one connection source.
        return OpenHelperManager.getHelper(context, DbHelper.class);
    }


    // =============================================== Translation ============================================

    @Provides
    @Singleton
    TranslationDAO provideTranslationDao(@Named("DbHelper") DbHelper dbHelper) {
        try {
                return new TranslationDAO(dbHelper.getConnectionSource(), TranslationEntity.class);
        } catch (Exception e) {
                Log.e("!!!", "Providing TranslationDao error",e);
                // Failures from getting the connection source or building the DAO are logged and
                // rethrown unchecked, since this method declares no checked exceptions; the same
                // pattern is repeated for the other two DAOs.
                throw new RuntimeException(e);
        }
    }

    // ================================================ Language ===================================

    @Provides
    @Singleton
    LanguageDAO provideLanguageDao(@Named("DbHelper") DbHelper dbHelper) {
        try {
            return new LanguageDAO(dbHelper.getConnectionSource(), LanguageEntity.class);
        } catch (Exception e) {
            Log.e("!!!", "Providing LanguageDAO error",e);
            throw new RuntimeException(e);
        }
    }


    // ================================================ Pupil ===================================

    @Provides
    @Singleton
    PupilDAO providePupilDao(@Named("DbHelper") DbHelper dbHelper) {
        try {
            return new PupilDAO(dbHelper.getConnectionSource(), Pupil.class);
        } catch (Exception e) {
            Log.e("!!!", "Providing PupilDAO error",e);
            throw new RuntimeException(e);
        }
    }

}
