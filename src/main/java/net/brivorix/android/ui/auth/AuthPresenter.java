/*
 * Runs a two-step sign-in: authenticateUser sends the auth request, and a 302 reply yields a token
 * code that exchangeUserToken trades for access and refresh tokens. The view, API manager and
 * preference store used here are inherited fields, and each step reports back through the view by
 * toggling progress, showing the error screen or moving to the main screen. Tokens and the
 * authorized flag are written only after the exchange returns a non-null token.
 */
package net.brivorix.android.ui.auth;

import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.net.model.AuthToken;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AuthPresenter extends AbsBasePresenter<AuthView> {
    /**
     * Locale of the web login page, assigned from outside; its value at the moment the token
     * exchange succeeds is what gets saved, so it must be set before then.
     */
    public String webLoginUrlLocale;

    public AuthPresenter(AuthView view) {
        super(view);
    }

    /**
     * Progress stays on through a successful redirect and is turned off only by an error path here
     * or by the token exchange finishing.
     */
    public void authenticateUser(String authGuid, String deviceIdentifier, String deviceFriendlyName) {
        mView.showProgress(true);
        mAPIManager.auth(authGuid, deviceIdentifier, deviceFriendlyName, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Success is a 302 redirect whose Location header holds the token code. Any
                    // other status hides the progress and shows the error screen.
                    if (302 == response.code()) {
                        String tokenCode = Utils.getTokenCode(response.headers().get(NetworkAPIManager.codeHeaderKey));
                        exchangeUserToken(tokenCode);
                    } else {
                        mView.showProgress(false);
                        mView.showErrorScreen(false);
                    }
                } catch (Exception ex) {
                    // Any exception while reading the redirect headers or starting the exchange
                    // ends on the same error screen as a non-302 status.
                    ex.printStackTrace();
                    Timber.e(ex, "Authorization is broken");
                    mView.showProgress(false);
                    mView.showErrorScreen(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e(t, "Auth request failed: %s", t.getMessage());
                mView.showProgress(false);
                mView.showErrorScreen(false);
            }
        });
    }

    private void exchangeUserToken(String code) {
        mAPIManager.authToken(code, new APICallback<AuthToken>() {
            @Override
            public void onSuccess(AuthToken token, ResponseBody responseBody) {
                Timber.i(token == null ? "Exchange token request: empty response" : "AuthToken received");
                if (token != null) {
                    mPrefs.setAccessToken(token.accessToken);
                    mPrefs.setRefreshToken(token.refreshToken);
                    mPrefs.setAuthorized(true);

                    mPrefs.setWebLoginUrlLocale(webLoginUrlLocale);

                    mView.goToMainScreen();
                }
            }

            @Override
            public void onFail(Call<AuthToken> call, int errorCode, String errorBody) {
                Timber.e("AuthToken request failed: " + errorBody + " " + errorCode + "[" + call.request().url().toString() + "]");
                mView.showErrorScreen(false);
            }

            // Progress is hidden here rather than in onSuccess or onFail; a null token in
            // onSuccess is only logged.
            @Override
            public void onAnyResult(Call<AuthToken> call) {
                super.onAnyResult(call);
                mView.showProgress(false);
            }
        });
    }
}
