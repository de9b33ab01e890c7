/*
 * Lets the language presenter push the loaded languages into the screen that displays them.
 */
package net.brivorix.android.ui.setting.lang;

import java.util.List;

import net.brivorix.android.db.entity.LanguageEntity;
import net.brivorix.android.ui.BaseView;

public interface SettingsLanguageView extends BaseView<SettingsLanguagePresenter> {
	void updateLanguageList(List<LanguageEntity> entityList);
}
