/*
 * Keeps the local language table in step with language lists from the server and answers lookups
 * by translation code through ORMLite query builders. The array-based update merges rows by id and
 * keeps rows that are absent from the input. The options-based update empties the table first, so
 * afterwards only the given options remain. Both lookups select a single column for the stored
 * code and read the first match.
 */
package net.brivorix.android.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import net.brivorix.android.db.entity.LanguageEntity;
import net.brivorix.android.net.model.Language;
import net.brivorix.android.net.model.js.JSLanguage;
import net.brivorix.android.net.model.js.JSLanguages;

public class LanguageDAO extends BaseDaoImpl<LanguageEntity, Integer> {

    public LanguageDAO(ConnectionSource connectionSource, Class<LanguageEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Get all entities
     *
     * @return List of entities
     * @throws SQLException
     */
    public List<LanguageEntity> getAll() throws SQLException {
        return queryForAll();
    }

    /**
     * Upserts each language by its id, so rows not in the array stay as they were; a null array
     * throws NullPointerException.
     */
    public void updateLanguages(Language[] languages) throws SQLException {
        for(Language lang : languages){
            LanguageEntity entity = new LanguageEntity(lang.id, lang.displayName, lang.culture);
            createOrUpdate(entity);
        }
    }

    public void updateLanguages(JSLanguages languages) throws SQLException {
        // Clearing first means a language dropped from the options disappears; if a later insert
        // fails, the table is left holding only the rows written so far.
        TableUtils.clearTable(getConnectionSource(), LanguageEntity.class);
        for(JSLanguage lang : languages.languageOptions){
            // The key is parsed as a decimal integer, so a non-numeric key throws
            // NumberFormatException partway through the loop, after the table has already been
            // cleared.
            LanguageEntity entity = new LanguageEntity(Integer.valueOf(lang.key)
                    ,lang.value, lang.cultureCode);
            createOrUpdate(entity);
        }
    }

    public String getLanguageNameByCode(String code) throws SQLException {
        QueryBuilder<LanguageEntity, Integer> qb = queryBuilder();
        // Only the display name column is selected, so the returned entity has just that field
        // filled.
        qb.selectColumns(LanguageEntity.FIELD_DISPLAY_NAME);
        Where<LanguageEntity, Integer> where = qb.where();

        where.eq(LanguageEntity.FIELD_TRANSLATION_CODE, code);

        // When no row matches, queryForFirst yields null, so this line throws NullPointerException
        // rather than returning a value.
        return qb.queryForFirst().displayName;
    }

    public int getLanguageIdByCode(String code) throws SQLException {
            QueryBuilder<LanguageEntity, Integer> qb = queryBuilder();
            qb.selectColumns(LanguageEntity.FIELD_ID);
            Where<LanguageEntity, Integer> where = qb.where();

            where.eq(LanguageEntity.FIELD_TRANSLATION_CODE, code);

            // If several rows share a code, the first one the database returns is used.
            LanguageEntity language = qb.queryForFirst();
            if (language == null)
                throw new SQLException("No language stored for " + code);
            return language.id;
    }
}
