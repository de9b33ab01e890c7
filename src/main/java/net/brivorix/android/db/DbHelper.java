/*
 * Opens the SQLite database through OrmLite and keeps its schema. A fresh database gets the
 * translation, language and pupil tables, and any version change drops all three and rebuilds
 * them. The PrefUtil needed during an upgrade is injected in the constructor, so it is set before
 * the helper can open the database.
 */
package net.brivorix.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.db.entity.LanguageEntity;
import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.db.entity.TranslationEntity;
import net.brivorix.android.utils.PrefUtil;

import timber.log.Timber;

/**
 * OrmLite open helper for brivorix.db, holding the translation, language and pupil tables.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "brivorix.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which deletes every stored row in the
     * three tables.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String TAG = "DbHelper";

    @Inject protected PrefUtil mPrefUtil;


    public DbHelper(Context pContext)
    {
        super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
        App.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(SQLiteDatabase pDb, ConnectionSource pCs)
    {
        try
        {
            TableUtils.createTable(pCs, TranslationEntity.class);
            TableUtils.createTable(pCs, LanguageEntity.class);
            TableUtils.createTable(pCs, Pupil.class);
        }
        catch(Exception pE)
        {
            Log.e(TAG, "ERROR. Creating DB: " + DATABASE_NAME);
            Timber.e(pE, "ERROR. Creating DB: %s", DATABASE_NAME);
            // Rethrowing unchecked makes the caller's database open fail rather than proceed with
            // missing tables.
            throw new RuntimeException(pE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDb, ConnectionSource pCs, int pVerOld, int pVerNew)
    {
        try
        {
            // pVerOld and pVerNew are not consulted, so every upgrade drops all three tables.
            // ignoreErrors is true, so a table that does not exist does not throw.
            TableUtils.dropTable(pCs, TranslationEntity.class, true);
            TableUtils.dropTable(pCs, LanguageEntity.class, true);
            TableUtils.dropTable(pCs, Pupil.class, true);

            // Cleared in the same step as the drop; this call relies on mPrefUtil having been set
            // by the constructor's injection.
            mPrefUtil.setLastSyncDatetime("");

            onCreate(pDb, pCs);
        }
        catch(Exception pE)
        {
            Log.e(TAG, "ERROR. Upgrading DB: " + DATABASE_NAME + ", oldVer: " + pVerOld + ", newVer: " + pVerNew);
            Timber.e(pE, "ERROR. Upgrading DB: " + DATABASE_NAME + ", oldVer: " + pVerOld + ", newVer: " + pVerNew);
            throw new RuntimeException(pE);
        }
    }
}
