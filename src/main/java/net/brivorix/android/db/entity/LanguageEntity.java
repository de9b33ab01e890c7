/*
 * Maps one row of the language table: a numeric primary key supplied by the server, a display name
 * and the translation code that lookups search by. Query code refers to columns through the name
 * constants, so renaming a column means changing its constant as well.
 */
package net.brivorix.android.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity language
 */
@DatabaseTable(tableName = "language")
public class LanguageEntity {

    public final static String FIELD_ID = "Id";
    public final static String FIELD_TRANSLATION_CODE = "im2TranslationCode";
    public final static String FIELD_DISPLAY_NAME = "displayName";

    @DatabaseField(columnName = FIELD_ID, id = true)
    public int id;
    @DatabaseField(columnName = FIELD_DISPLAY_NAME)
    public String displayName;
    @DatabaseField(columnName = FIELD_TRANSLATION_CODE)
    public String code;

    /**
     * The no-argument constructor lets ORMLite build instances when reading rows.
     */
    public LanguageEntity() {
    }

    public LanguageEntity(int id, String displayName, String code) {
        this.id = id;
        this.displayName = displayName;
        this.code = code;
    }
}
