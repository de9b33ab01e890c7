/*
 * Resolves UI text in a chosen language culture from translations and languages read through the
 * two DAOs, keeping the culture code in PrefUtil. init must succeed first: when no culture is
 * stored it picks one from the device locale, then English, then the first known language, and
 * saves it. getString reads that stored code on every call and steps from it toward more general
 * cultures until a translation is found. A lookup that cannot be resolved returns the fixed
 * "unknown" marker instead of null.
 */
package net.brivorix.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.db.entity.LanguageEntity;

import timber.log.Timber;

public class TranslationHelper {

    public static final String DEFAULT_LANGUAGE_NAME = "English";
    /**
     * The last culture tried in the getString fallback chain, and the one stored when init throws.
     */
    private static final String DEFAULT_CULTURE = "en";
    private static final String UNKNOWN_RESOURCE = "unknown";

    private PrefUtil mPrefUtil;
    private TranslationDAO mTranslationDAO;
    private LanguageDAO mLanguageDAO;

    public TranslationHelper(PrefUtil prefUtil,
                             TranslationDAO translationDAO,
                             LanguageDAO languageDAO) {
        mPrefUtil = prefUtil;
        mTranslationDAO = translationDAO;
        mLanguageDAO = languageDAO;
    }

    /**
     * Returns false and stores nothing when no languages exist; on any exception it stores "en"
     * and returns false; an already stored culture is kept and written back unchanged.
     */
    public boolean init(Context context){
        try {
            String selectedCulture = "";
            String currentCulture = mPrefUtil.getCurrentCulture();
            if(TextUtils.isEmpty(currentCulture)){//not initialized
                List<LanguageEntity> languages = mLanguageDAO.getAll();
                if(languages != null && languages.size() > 0) {
                    // Takes the device language before any hyphen, e.g. "de"; the match below is
                    // substring containment in getAll order, so the first code containing "de"
                    // wins, such as "de-AT" if it comes before "de".
                    String language = Locale.getDefault().getLanguage().split("-")[0];
                    if(!TextUtils.isEmpty(language)) {
                        for (LanguageEntity le : languages) {
                            if (le.code != null && le.code.contains(language)) {
                                selectedCulture = le.code;
                                break;
                            }
                        }
                    }

                    if(TextUtils.isEmpty(selectedCulture)) {
                        for (LanguageEntity le : languages) {
                            if (le.code != null && le.code.contains(DEFAULT_CULTURE)) {
                                selectedCulture = le.code;
                                break;
                            }
                        }
                    }

                    // Last resort when neither the device language nor English matches: the first
                    // language returned.
                    if(TextUtils.isEmpty(selectedCulture)) {
                        selectedCulture = languages.get(0).code;
                    }
                }else{
                    Log.e("!!!", "Initialization language culture fail");
                    Timber.e("Initialization language culture fail");
                    return false;
                }
            }else{
                selectedCulture = currentCulture;
            }

            mPrefUtil.setCurrentCulture(selectedCulture);
            Log.i("!!!", "Selected culture: " + selectedCulture);
            Timber.i("Selected culture: %s", selectedCulture);
            return true;
        }catch (Exception ex){
            Log.e("!!!", "Initialization language culture fail. Setting English 'en' as default.");
            Timber.e("Initialization language culture fail. Setting English 'en' as default.");
            ex.printStackTrace();
            mPrefUtil.setCurrentCulture(DEFAULT_CULTURE);
            return false;
        }
    }

    /**
     * Looks up the resource id's text in the app resources and uses that text as the translation
     * key.
     */
    public String getString(Context context, int id){
        return getString(context, context.getResources().getString(id));
    }

    public String getString(Context context, String key){
        String translation = null;
        String currentCulture = mPrefUtil.getCurrentCulture();
        // An empty stored culture means init has not succeeded, so no lookup is tried.
        if(TextUtils.isEmpty(currentCulture)) {
            Log.e("!!!", "Language culture does not set");
            return UNKNOWN_RESOURCE;
        }

        // Falls back from the most specific culture to its parents, then to the default culture
        while (translation == null) {
            try {
                translation = mTranslationDAO.getTranslation(key, currentCulture);
                if(translation == null){

                    // Tracing "de-AT": a miss tries "de", a miss tries "en", and a miss there sets
                    // "unknown", which ends the loop on its next check.
                    if(currentCulture.equals(DEFAULT_CULTURE)){
                        translation = UNKNOWN_RESOURCE;
                    }

                    // A culture with no hyphen, or one starting with a hyphen, such as "fr", falls
                    // straight to "en".
                    int index = currentCulture.lastIndexOf("-");
                    if(index > 0){
                        currentCulture = currentCulture.substring(0, index);
                    }else{
                        currentCulture = DEFAULT_CULTURE;
                    }
                    continue;
                }
            } catch (SQLException e) {
                // A database error ends the lookup at once instead of trying parent cultures.
                e.printStackTrace();
                return UNKNOWN_RESOURCE;
            }
        }

        return translation;
    }
}
