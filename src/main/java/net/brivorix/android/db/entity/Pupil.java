/*
 * Maps a pupil row whose primary key is a generated _id, while id and hybridMappingId are plain
 * columns used to match incoming records. Neither column is declared unique, so lookups on them
 * take the first match.
 */
package net.brivorix.android.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity pupil
 */
@DatabaseTable(tableName = "pupils")
public class Pupil {

    public static final String FIELD_ID = "id";
    public static final String FIELD_HYBRID_MAPPING_ID = "hybridMappingId";

    @DatabaseField(generatedId = true)
    public long _id;
    @DatabaseField
    public String id;
    @DatabaseField
    public String hybridMappingId;
    @DatabaseField
    public String name;
    @DatabaseField
    public String avatarUrl;
    @DatabaseField
    public String switchPupilUrl;
    @DatabaseField
    public boolean selected;
    /**
     * Neither DAO update method sets colourCode, so it keeps whatever was stored, or 0 for a new
     * row.
     */
    @DatabaseField
    public int colourCode;
    @DatabaseField
    public boolean hasAvatar;
    @DatabaseField
    public long avatarId;
    @DatabaseField
    public boolean hasNotifications;
    @DatabaseField
    public String initials;

    /**
     * ORMLite needs this constructor to create instances when reading rows.
     */
    public Pupil() {

    }

}
