/*
 * Shows the stored languages as a radio group and saves the user's choice. On each start, the
 * presenter loads all languages and calls updateLanguageList. That method rebuilds one radio
 * button per language that has a code, checks the one matching the current culture, and only then
 * listens for changes. A change writes the new culture and two update flags to the preferences and
 * notifies the host activity, which must implement OnLanguageChangedListener or attaching fails.
 */
package net.brivorix.android.ui.setting.lang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.brivorix.android.R;
import net.brivorix.android.db.entity.LanguageEntity;

public class SettingsLanguageFragment extends Fragment implements SettingsLanguageView, RadioGroup.OnCheckedChangeListener {

	@BindView(R.id.lang_list)
	RadioGroup mLanguagesGroup;

	private SettingsLanguagePresenter mPresenter;
	private OnLanguageChangedListener mListener;
	/**
	 * Index of the checked button, which is also its view id; -1 means none is checked. The value
	 * survives rebuilds, so a later rebuild keeps the earlier choice instead of re-matching the
	 * stored culture.
	 */
	private int selectedItem = -1;

	public static SettingsLanguageFragment newInstance() {
		return new SettingsLanguageFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made once here and restarted in every onStart, so the list is reloaded each time the
		// fragment becomes visible.
		mPresenter = new SettingsLanguagePresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_language, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnLanguageChangedListener) {
			mListener = (OnLanguageChangedListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement " + OnLanguageChangedListener.class.getSimpleName());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mPresenter.onCreate();
	}

	@Override
	public void updateLanguageList(List<LanguageEntity> entityList) {
		// A rebuild starts from an empty, unchecked group without reporting it as a choice.
		mLanguagesGroup.setOnCheckedChangeListener(null);
		mLanguagesGroup.clearCheck();
		mLanguagesGroup.removeAllViews();
		String curLang = mPresenter.getPrefs().getCurrentCulture();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (LanguageEntity langItem : entityList) {
			if (langItem.code == null) continue;
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_radio_button, mLanguagesGroup, false);
			radioButton.setText(langItem.displayName);
			// Each id is the child count before the button is added, so ids run 0, 1, 2 and equal
			// the button's index; getChildAt(selectedItem) and getChildAt(checkedId) rely on this.
			// Entries with a null code are skipped and take no id.
			radioButton.setId(mLanguagesGroup.getChildCount());
			// Prefix match: with a current culture of "en", a code "en-US" matches. Only the first
			// match is taken, because selectedItem is no longer -1 after it.
			if (langItem.code.startsWith(curLang) && selectedItem == -1) {
				selectedItem = radioButton.getId();
			}
			radioButton.setTag(langItem);
			mLanguagesGroup.addView(radioButton);
		}
		if (selectedItem != -1) {
			mLanguagesGroup.getChildAt(selectedItem).setSelected(true);
			// check() runs while the listener is detached, so restoring the selection neither
			// rewrites preferences nor calls onLanguageChanged.
			mLanguagesGroup.check(selectedItem);
		}
		mLanguagesGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the selected state of the previously checked button; on the first pick there is
		// nothing to clear.
		if (selectedItem != checkedId && selectedItem != -1) {
			mLanguagesGroup.getChildAt(selectedItem).setSelected(false);
		}
		selectedItem = checkedId;
		// The tag set during the rebuild carries the entity, so the chosen code comes straight
		// from the button.
		LanguageEntity currentLang = (LanguageEntity) group.getChildAt(checkedId).getTag();
		mPresenter.getPrefs().setCurrentCulture(currentLang.code);
		mPresenter.getPrefs().setNeedUpdateLanguage(true);
		mPresenter.getPrefs().setNeedUpdateLanguageForSettings(true);
		mListener.onLanguageChanged();
	}

	@Override
	public SettingsLanguagePresenter getPresenter() {
		return mPresenter;
	}

	public interface OnLanguageChangedListener {
		void onLanguageChanged();
	}
}
