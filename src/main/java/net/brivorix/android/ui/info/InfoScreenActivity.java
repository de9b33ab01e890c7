/*
 * Shows a single full-screen message whose title, text, icon, button label and optional controls
 * all come from one InfoScreenType passed in the launch intent. Callers start it for a result
 * through newInstance, so the type's request code identifies the screen in onActivityResult. The
 * button pressed decides the result code: RESULT_OK for the main button, CODE_CLOSE or
 * CODE_NOT_NOW for the extra controls, or CODE_CONTINUE_AND_NOT_SHOW_AGAIN when the
 * don't-show-again box is ticked. Each click handler sets the result and then finishes.
 */
package net.brivorix.android.ui.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.brivorix.android.R;
import net.brivorix.android.ui.BaseActivity;
import net.brivorix.android.ui.widget.DbButton;
import net.brivorix.android.ui.widget.DbCheckBox;
import net.brivorix.android.ui.widget.DbTextView;

import timber.log.Timber;

/**
 * You need to show an info window for user? Use this activity if you need
 * some text for user + icon with one button
 * see {@link net.brivorix.android.ui.info.InfoScreenType}
 */
public class InfoScreenActivity extends BaseActivity {
    public static final String EXTRA_ERROR = "error_type";
    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0) so a caller can
     * tell them apart; a back press leaves RESULT_CANCELED.
     */
    public static final int CODE_CLOSE = 321;
    public static final int CODE_NOT_NOW = 322;
    public static final int CODE_CONTINUE_AND_NOT_SHOW_AGAIN = 323;

    @BindView(R.id.error_title) protected DbTextView mTitle;
    @BindView(R.id.error_message) protected DbTextView mMessage;
    @BindView(R.id.error_img_container) protected ViewGroup mImageContainer;
    @BindView(R.id.error_img) protected ImageView mImage;
    @BindView(R.id.btn_error) protected DbButton mErrorBtn;
    @BindView(R.id.btn_close) protected ImageView mCloseBtn;
    @BindView(R.id.btn_not_now) protected DbTextView mBtnNotNow;
    @BindView(R.id.check_not_show_again) protected DbCheckBox mCheckNotShowAgain;

    /**
     * Type being shown; read once in onCreate and checked again by onButtonClick.
     */
    private InfoScreenType mError;

    /**
     * Launch error screen
     *
     * @param context  Activity that starts the screen for a result
     * @param type     Type of error to be shown
     */
    public static void newInstance(Activity context, InfoScreenType type) {
        Intent intent = new Intent(context, InfoScreenActivity.class);
        // If an InfoScreenActivity is already in the task, the activities above it are cleared
        // rather than stacking a second info screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ERROR, type);
        // The request code comes from the type, so NO_GOOGLE_SERVICES and
        // NO_GOOGLE_SERVICES_WITH_NO_AGAIN both return under 1007.
        context.startActivityForResult(intent, type.getRequestCode());
    }

    /**
     * Launch error screen
     *
     * @param fragment Fragment will use fragment.getContext()
     * @param type     Type of error to be shown
     */
    public static void newInstance(Fragment fragment, InfoScreenType type) {
        Intent intent = new Intent(fragment.getContext(), InfoScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ERROR, type);
        // Same launch as the Activity overload, but the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, type.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);

        mError = (InfoScreenType) getIntent().getSerializableExtra(EXTRA_ERROR);
        // Falls back to the generic error when the activity was started without the extra, so the
        // setup below never sees a null type.
        if (mError == null) {
            mError = InfoScreenType.SOMETHING_WRONG;
        }

        Log.w("!!!", "Created info screen, type: " + mError.name());
        Timber.w("Created info screen, type: %s", mError.name());

        mImageContainer.setVisibility(mError.isShowIcon() ? View.VISIBLE : View.GONE);
        mImage.setImageResource(mError.getIcon());
        mTitle.setText(getText(mError.getTitle()), TextView.BufferType.NORMAL);
        mMessage.setText(getText(mError.getMessage()), TextView.BufferType.NORMAL);
        mErrorBtn.setText(mError.getBtnText(), TextView.BufferType.NORMAL);

        // Close, not-now and the checkbox each appear only when the type enables them; the
        // checkbox is enabled only for NO_GOOGLE_SERVICES_WITH_NO_AGAIN.
        mCloseBtn.setVisibility(mError.isCloseEnabled() ? View.VISIBLE : View.GONE);
        mBtnNotNow.setVisibility(mError.isNotNowEnabled() ? View.VISIBLE : View.GONE);
        mCheckNotShowAgain.setVisibility(mError.isDontShowAgainEnabled() ? View.VISIBLE : View.GONE);

        // swap the no-connection texts for their default variants when they are shown as-is
        if (mError == InfoScreenType.NO_CONNECTION || mError == InfoScreenType.NO_WEB_CONNECTION) {
            // The three checks are independent, so only views still showing the standard string
            // are replaced.
            if (mTitle.getText().equals(getText(R.string.noConnectionTitle)))
                mTitle.setText(R.string.noConnectionTitleDef);
            if (mMessage.getText().equals(getText(R.string.comNoInternetConnection)))
                mMessage.setText(R.string.comNoInternetConnectionDef);
            if (mErrorBtn.getText().equals(getText(R.string.comRetry)))
                mErrorBtn.setText(R.string.comRetryDef);
        }

    }

    @OnClick(R.id.btn_error)
    public void onButtonClick(View view) {
        // Only this type shows the checkbox, so only here its state matters: ticked returns
        // CODE_CONTINUE_AND_NOT_SHOW_AGAIN (323), unticked returns RESULT_OK.
        if (mError == InfoScreenType.NO_GOOGLE_SERVICES_WITH_NO_AGAIN) {
            setResult(mCheckNotShowAgain.isChecked() ? CODE_CONTINUE_AND_NOT_SHOW_AGAIN : RESULT_OK);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick(View view) {
        setResult(CODE_CLOSE);
        finish();
    }

    @OnClick(R.id.btn_not_now)
    public void onNotNowClick(View view) {
        setResult(CODE_NOT_NOW);
        finish();
    }
}
