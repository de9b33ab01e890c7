/*
 * Maps one translation row whose primary key is built from the culture code and the key, making
 * each culture and key pair a single row.
 */
package net.brivorix.android.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity translation
 */
@DatabaseTable(tableName = "translation")
public class TranslationEntity {

    public static final String FIELD_CULTURE_CODE = "cultureCode";
    public static final String FIELD_CODENAME = "codename";
    public static final String FIELD_VALUE = "value";

    @DatabaseField(id = true)
    private String id;
    @DatabaseField(columnName = FIELD_CULTURE_CODE)
    private String cultureCode;
    @DatabaseField(columnName =  FIELD_CODENAME)
    public String key;
    @DatabaseField(columnName =  FIELD_VALUE)
    public String value;

    public TranslationEntity() {
    }

    public TranslationEntity(String cultureCode, String key, String value) {
        this.cultureCode = cultureCode;
        this.key = key;
        this.value = value;
        // The id joins culture and key with a slash, so culture "fr" and key "title" give
        // "fr/title"; this is what makes createOrUpdate replace a pair instead of duplicating it.
        // Instances from the no-argument constructor get their id only from the stored row.
        this.id = cultureCode + "/" + key;
    }
}
