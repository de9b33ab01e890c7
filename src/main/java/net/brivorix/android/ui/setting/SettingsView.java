/*
 * Lets a settings presenter reach an Android Context and hand back a loaded avatar bitmap.
 */
package net.brivorix.android.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;

import net.brivorix.android.ui.BaseView;

public interface SettingsView extends BaseView<SettingPresenter> {
	Context getContext();

	void avatarLoaded(Bitmap avatar);
}
