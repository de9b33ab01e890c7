/*
 * Checks the small rules that the sync and sign-in jobs rely on, each against direct inputs
 * instead of a running screen. These are the query-value extraction from redirect URLs, how
 * APICallback sorts Retrofit responses and failures into success or fail with a code, and how
 * TranslationHelper picks a culture and falls back through parent cultures. It also covers how the
 * language, translation and pupil DAOs merge rows from the API with rows from the web client. Each
 * test builds its DAOs through AbsBasePresenter.Injector.
 */
package net.brivorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.model.Language;
import net.brivorix.android.net.model.TranslationChange;
import net.brivorix.android.net.model.Translations;
import net.brivorix.android.net.model.account.PupilInfo;
import net.brivorix.android.net.model.js.JSLanguage;
import net.brivorix.android.net.model.js.JSLanguages;
import net.brivorix.android.net.model.js.JSPupil;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.utils.TranslationHelper;
import net.brivorix.android.utils.Utils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

/** The rules the jobs rest on: codes from redirects, result sorting, culture choice, DAO merges. */
public class RulesTest extends AppTest {

    @Test
    public void tokenCodeAndAuthGuidAreCutFromUrls() throws Exception {
        // The code value is found wherever it sits among the query parameters, and null comes back
        // when there is none.
        assertEquals("ab12", Utils.getTokenCode("scheme://cb?state=1&code=ab12&y=2"));
        assertEquals("c3", Utils.getTokenCode("scheme://cb?code=c3"));
        assertNull(Utils.getTokenCode("scheme://cb?error=denied"));
        // The guid is read from "authGuid=" up to the following '&'. Input lacking either of the
        // two, as in both bad cases, throws with a message naming authGuid.
        assertEquals("123", Utils.extractAuthGuidFromString("a?authGuid=123&b=1"));
        for (String bad : new String[]{"a?guid=1&", "a?authGuid=123"}) {
            try {
                Utils.extractAuthGuidFromString(bad);
                fail(bad);
            } catch (Exception expected) {
                assertTrue(expected.getMessage().contains("authGuid"));
            }
        }
    }

    /** Records what APICallback sorted a result into. */
    private static class Sorted extends APICallback<String> {
        /**
         * Holds the branch last taken, as "success:data" or "fail:code:message".
         */
        String result;

        @Override
        public void onSuccess(String data, ResponseBody errorBody) {
            result = "success:" + data;
        }

        @Override
        public void onFail(Call<String> call, int code, String message) {
            result = "fail:" + code + ":" + message;
        }
    }

    /**
     * Exactly one of response or failure is used. The Call is passed as null, so these paths must
     * not touch it.
     */
    private static String sort(Response<String> response, Throwable failure) {
        Sorted callback = new Sorted();
        if (response != null) callback.onResponse(null, response);
        else callback.onFailure(null, failure);
        return callback.result;
    }

    @Test
    public void apiResultsAreSortedByStatusAndFailure() {
        okhttp3.Response redirect = new okhttp3.Response.Builder().request(new Request.Builder().url("http://h/").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(302).message("Found").build();
        // Retrofit treats a raw 302 as an error response, yet APICallback sorts it as success with
        // null data.
        assertEquals("success:null", sort(Response.error(ResponseBody.create(MediaType.get("text/plain"), ""), redirect), null));
        assertEquals("success:body", sort(Response.success("body"), null));
        // A 401 fails with its status code and the message Retrofit's Response.error(int, body)
        // gives.
        assertEquals("fail:401:Response.error()", sort(Response.error(401, ResponseBody.create(MediaType.get("text/plain"), "")), null));
        // A timeout that carries a message gets code -2. Any other IOException gets -1 with its
        // own message.
        assertEquals("fail:-2:timeout", sort(null, new SocketTimeoutException("timeout")));
        assertEquals("fail:-1:refused", sort(null, new IOException("refused")));
        // A timeout with a null message drops to -1 and the generic text, so the -2 code depends
        // on a message being present.
        assertEquals("fail:-1:There is something wrong", sort(null, new SocketTimeoutException()));
    }

    private static Language language(int id, String culture) {
        Language language = new Language();
        language.id = id;
        language.culture = culture;
        // The display name is set to the culture so that rows are told apart in assertions.
        language.displayName = culture;
        return language;
    }

    @Test
    public void cultureIsChosenFromDeviceLanguageThenEnglishThenFirst() throws Exception {
        AbsBasePresenter.Injector app = new AbsBasePresenter.Injector();
        TranslationHelper helper = app.getTranslationHelper();
        LanguageDAO languages = app.getLanguageDAO();
        // With no languages stored, init reports false.
        assertFalse(helper.init(App.getInstance()));

        languages.updateLanguages(new Language[]{language(1, "is-IS"), language(2, "sv-SE"), language(3, "en")});
        Locale.setDefault(new Locale("sv", "FI"));
        // Device sv-FI has no exact match, so the language part "sv" selects sv-SE.
        assertTrue(helper.init(App.getInstance()));
        assertEquals("sv-SE", prefs().getCurrentCulture());
        Locale.setDefault(new Locale("de"));
        // Once a culture is stored, a later device locale change (to de) does not replace it.
        assertTrue(helper.init(App.getInstance()));
        assertEquals("sv-SE", prefs().getCurrentCulture());

        prefs().setCurrentCulture("");
        // With the culture cleared and no match for de, the choice falls to en.
        assertTrue(helper.init(App.getInstance()));
        assertEquals("en", prefs().getCurrentCulture());

        prefs().setCurrentCulture("");
        languages.deleteById(3);
        assertTrue(helper.init(App.getInstance()));
        // With en deleted as well, the first stored language, is-IS, is taken.
        assertEquals("is-IS", prefs().getCurrentCulture());
        // Restores the default locale so that later tests start from US.
        Locale.setDefault(Locale.US);
    }

    private static TranslationChange change(String culture, String key, String value) {
        TranslationChange change = new TranslationChange();
        change.cultureCode = culture;
        change.key = key;
        change.value = value;
        return change;
    }

    @Test
    public void translationsFallBackThroughParentCulturesToEnglish() throws Exception {
        AbsBasePresenter.Injector app = new AbsBasePresenter.Injector();
        TranslationDAO dao = app.getTranslationDAO();
        Translations translations = new Translations();
        translations.changes = new TranslationChange[]{change("sv-SE-x", "a", "A1"), change("sv", "b", "B1"),
                change("en", "c", "C1"), change("sv-SE-x", "a", "A2")};
        dao.updateTranslations(translations);
        TranslationHelper helper = app.getTranslationHelper();
        // No current culture is set yet, so even a stored key yields "unknown".
        assertEquals("unknown", helper.getString(App.getInstance(), "a"));

        prefs().setCurrentCulture("sv-SE-x");
        assertEquals("A2", helper.getString(App.getInstance(), "a"));
        // b is absent in sv-SE-x and sv-SE and is found in the parent "sv". c reaches the en
        // fallback, and d is found nowhere.
        assertEquals("B1", helper.getString(App.getInstance(), "b"));
        assertEquals("C1", helper.getString(App.getInstance(), "c"));
        assertEquals("unknown", helper.getString(App.getInstance(), "d"));
        assertEquals(3, dao.getAll().size());
    }

    @Test
    public void languagesFromTheApiAreUpsertedAndFromTheWebReplaced() throws Exception {
        LanguageDAO languages = new AbsBasePresenter.Injector().getLanguageDAO();
        languages.updateLanguages(new Language[]{language(1, "sv-SE"), language(2, "en")});
        // API lists upsert by id: id 2 becomes en-GB while id 1 stays, so 2 rows remain.
        languages.updateLanguages(new Language[]{language(2, "en-GB")});
        assertEquals(2, languages.getAll().size());
        assertEquals(2, languages.getLanguageIdByCode("en-GB"));

        JSLanguages web = new JSLanguages();
        JSLanguage icelandic = new JSLanguage();
        icelandic.key = "7";
        icelandic.cultureCode = "is-IS";
        icelandic.value = "Íslenska";
        web.languageOptions = new ArrayList<>(Arrays.asList(icelandic));
        // A web list replaces the whole table, leaving only is-IS, with its key "7" as the id.
        languages.updateLanguages(web);
        assertEquals(1, languages.getAll().size());
        assertEquals("Íslenska", languages.getLanguageNameByCode("is-IS"));
    }

    @Test
    public void webAndApiPupilsMeetOnOneRow() throws Exception {
        PupilDAO pupils = new AbsBasePresenter.Injector().getPupilDAO();
        PupilInfo fromApi = new PupilInfo();
        fromApi.userRoleId = "UR1";
        fromApi.hybridMappingId = "H1";
        fromApi.avatarId = 900;
        pupils.updatePupilsFromAPI(List.of(fromApi));

        JSPupil fromWeb = new JSPupil();
        fromWeb.id = "UR1";
        fromWeb.name = "Elsa Lind";
        fromWeb.switchPupilUrl = "https://web.example/#/switch/UR1";
        JSPupil byHybridId = new JSPupil();
        byHybridId.id = "SRC2";
        byHybridId.hybridMappingId = "H2";
        byHybridId.name = "Oskar";
        // The web row UR1 joins the API row by id and adds the name. Oskar has no API row yet and
        // is matched by hybrid id H2.
        pupils.updatePupilsFromJS(List.of(fromWeb, byHybridId));

        fromApi.avatarId = 901;
        PupilInfo second = new PupilInfo();
        second.userRoleId = "UR2";
        second.hybridMappingId = "H2";
        // The second API call updates the avatar on UR1, keeping the web name. Its UR2/H2 entry
        // merges with Oskar's row by hybrid id, giving that row the id UR2, so there are 2 rows in
        // all.
        pupils.updatePupilsFromAPI(List.of(fromApi, second));

        List<Pupil> all = pupils.getAll();
        assertEquals(2, all.size());
        Pupil elsa = pupils.queryById("UR1", null);
        assertEquals("Elsa Lind", elsa.name);
        assertEquals("H1", elsa.hybridMappingId);
        assertEquals(901, elsa.avatarId);
        Pupil oskar = pupils.queryById(null, "H2");
        assertEquals("UR2", oskar.id);
        assertEquals("Oskar", oskar.name);
    }
}
