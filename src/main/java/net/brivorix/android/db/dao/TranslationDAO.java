/*
 * Stores translated strings per culture and key, upserting server changes and reading one value
 * back by key and culture. Rows are keyed by a composite of culture and key, so a change for an
 * existing pair overwrites its value rather than adding a row.
 */
package net.brivorix.android.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import net.brivorix.android.db.entity.TranslationEntity;
import net.brivorix.android.net.model.TranslationChange;
import net.brivorix.android.net.model.Translations;

public class TranslationDAO extends BaseDaoImpl<TranslationEntity, String> {

    public TranslationDAO(ConnectionSource connectionSource, Class<TranslationEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Get all entities
     *
     * @return List of entities
     * @throws SQLException
     */
    public List<TranslationEntity> getAll() throws SQLException {
        return queryForAll();
    }

    /**
     * Applies changes in order, so a later change for the same pair wins; rows for pairs not in
     * the changes stay untouched.
     */
    public void updateTranslations(Translations translations) throws SQLException {
        for(TranslationChange change : translations.changes){
            TranslationEntity entity = new TranslationEntity(change.cultureCode, change.key, change.value);
            createOrUpdate(entity);
        }
    }

    /**
     * Returns null when no row matches both key and culture, so callers must handle a missing
     * translation themselves.
     */
    public String getTranslation(String key, String cultureCode) throws SQLException{
        QueryBuilder<TranslationEntity, String> qb = queryBuilder();
        Where<TranslationEntity, String> where = qb.where();

        where.eq(TranslationEntity.FIELD_CODENAME, key)
                .and()
                .eq(TranslationEntity.FIELD_CULTURE_CODE, cultureCode);

        // The two conditions are joined with AND, so a key stored only under another culture
        // yields nothing.
        List<TranslationEntity> translations = qb.query();
        if(translations != null && translations.size() > 0){
            return translations.get(0).value;
        }

        return null;
    }
}
