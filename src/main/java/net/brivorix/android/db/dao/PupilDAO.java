package net.brivorix.android.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.net.model.account.PupilInfo;
import net.brivorix.android.net.model.js.JSPupil;

public class PupilDAO extends BaseDaoImpl<Pupil, String> {

    public PupilDAO(ConnectionSource connectionSource, Class<Pupil> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Get all entities
     *
     * @return List of entities
     * @throws SQLException
     */
    public List<Pupil> getAll() throws SQLException {
        return queryForAll();
    }

    /**
     * Every field from the script source is copied over except the hybrid mapping id, which is
     * overwritten only when non-empty, so a mapping id stored earlier by either path is not wiped
     * by a blank one.
     */
    public void updatePupilsFromJS(List<JSPupil> javaScriptPupils) throws SQLException {
        for(JSPupil javaScriptPupil : javaScriptPupils){

            Pupil pupil = queryForSameId(javaScriptPupil);
            if (pupil == null)
                pupil = new Pupil();

            pupil.id = javaScriptPupil.id;
            if(!TextUtils.isEmpty(javaScriptPupil.hybridMappingId)) {
                pupil.hybridMappingId = javaScriptPupil.hybridMappingId;
            }
            pupil.name = javaScriptPupil.name;
            pupil.avatarUrl = javaScriptPupil.avatarUrl;
            pupil.switchPupilUrl = javaScriptPupil.switchPupilUrl;
            pupil.selected = javaScriptPupil.selected;
            pupil.hasAvatar = javaScriptPupil.hasAvatar;
            pupil.hasNotifications = javaScriptPupil.hasNotifications;
            pupil.initials = javaScriptPupil.initials;

            // A matched row carries its generated _id and is updated; a freshly built Pupil has no
            // stored row yet and is inserted.
            createOrUpdate(pupil);
        }
    }

    /**
     * Only id, hybrid mapping id and avatar id come from the account API; name, URLs and flags
     * keep whatever the script path stored, and a row first created here has them at Java
     * defaults.
     */
    public void updatePupilsFromAPI(List<PupilInfo> accountPupils) throws SQLException {
        for(PupilInfo accountPupil : accountPupils){
            Pupil pupil = queryForSameId(accountPupil);
            if (pupil == null)
                pupil = new Pupil();

            // The API's user role id fills the same id column that the script path fills with its
            // pupil id, which is what lets both paths meet on one row.
            pupil.id = accountPupil.userRoleId;
            if(!TextUtils.isEmpty(accountPupil.hybridMappingId)){
                pupil.hybridMappingId = accountPupil.hybridMappingId;
            }
            pupil.avatarId = accountPupil.avatarId;

            createOrUpdate(pupil);
        }
    }

    public void clear(){
        try {
            TableUtils.clearTable(getConnectionSource(), Pupil.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Pupil queryForSameId(JSPupil javaScriptPupil) throws SQLException {
        return queryById(javaScriptPupil.id, javaScriptPupil.hybridMappingId);
    }

    private Pupil queryForSameId(PupilInfo apiPupil) throws SQLException {
        return queryById(apiPupil.userRoleId, apiPupil.hybridMappingId);
    }

    /**
     * Looks up by id first and tries the hybrid mapping id only if that finds nothing; either
     * argument may be null to skip its step, and both null gives null. Example: id "A" is unknown
     * but a row holds mapping "M", so that row is returned.
     */
    public Pupil queryById(String id, String hybridMappingId) throws SQLException {
        Pupil pupil = null;

        if(id != null){
            // Nothing in the table makes id unique, so with duplicates the first row in result
            // order is used.
            List<Pupil> query = queryForEq(Pupil.FIELD_ID, id);
            if(query.size() > 0){
                pupil = query.get(0);
            }
        }
        if(pupil == null && hybridMappingId != null){
            List<Pupil> query = queryForEq(Pupil.FIELD_HYBRID_MAPPING_ID, hybridMappingId);
            if(query.size() > 0){
                pupil = query.get(0);
            }
        }

        return pupil;
    }
}
