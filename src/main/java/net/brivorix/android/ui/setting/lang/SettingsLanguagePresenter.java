/*
 * Loads every language row from the DAO when started and passes a non-empty result to the view. A
 * database error is printed and then handled like an empty table: both cases only log a message,
 * so the view keeps whatever list it already shows.
 */
package net.brivorix.android.ui.setting.lang;

import android.util.Log;

import java.sql.SQLException;
import java.util.List;

import net.brivorix.android.db.entity.LanguageEntity;
import net.brivorix.android.ui.AbsBasePresenter;

import timber.log.Timber;

public class SettingsLanguagePresenter extends AbsBasePresenter<SettingsLanguageView> {
	public SettingsLanguagePresenter(SettingsLanguageView view) {
		super(view);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		List<LanguageEntity> languages = null;
		try {
			languages = mLanguageDAO.getAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (languages == null || languages.size() == 0) {
			Log.i("!!!", "There are no languages");
			Timber.i("There are no languages");
		} else {
			mView.updateLanguageList(languages);
		}
	}
}
