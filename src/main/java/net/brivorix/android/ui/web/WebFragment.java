/*
 * Hosts a WebView that runs a web app and links it to the native host activity through the
 * Listener interface. onCreate reads the URLs from the arguments, and onCreateView configures the
 * WebView, then loads either the SSO link or the requested URL, depending on whether the web view
 * is already logged in. ImWebViewClient watches page loads and decides which navigations leave the
 * app. When the home anchor loads, it marks the login, injects the JSUtil subscription scripts
 * once, and chains the switch-pupil and pending URLs. AIJsInterface receives JSON callbacks from
 * the page, parses them with Jackson and posts them to the Listener on the main thread. File
 * uploads run through a permission and chooser sequence whose result returns in onActivityResult
 * and is handed to the saved ValueCallback.
 */
package net.brivorix.android.ui.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Objects;

import net.brivorix.android.BuildConfig;
import net.brivorix.android.R;
import net.brivorix.android.net.model.js.JSAccount;
import net.brivorix.android.net.model.js.JSLanguage;
import net.brivorix.android.net.model.js.JSLanguages;
import net.brivorix.android.net.model.js.JSPupilNewCount;
import net.brivorix.android.net.model.js.JSTileInfo;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.utils.JSUtil;
import net.brivorix.android.utils.Utils;

import timber.log.Timber;

/**
 * The attaching context must implement Listener, and most methods read preferences, the API
 * manager and the language DAO through its presenter, so they need the fragment to be attached.
 */
public class WebFragment extends Fragment {
    /**
     * newInstance writes only the load URL and the optional pending URL; onCreate also honours
     * ARG_SWITCH_PUPIL_URL when some other caller has put it into the arguments.
     */
    public final static String ARG_LOAD_URL = "arg_load_url";
    public final static String ARG_PENDING_URL = "arg_pending_url";
    public final static String ARG_SWITCH_PUPIL_URL = "arg_switch_pupil_url";

    @BindView(R.id.progress_bar)
    View mProgressView;
    @BindView(R.id.webview)
    protected WebView mWebView;

    private String mLoadUrl;
    private String mSwitchPupilUrl;

    /**
     * A URL ending with this anchor counts as the web app's home page in onGoBack and
     * onPageFinished; a URL that merely contains it counts as an in-app route.
     */
    public static final String ANCHOR_HOME = "#/";

    /**
     * shouldOverrideUrlLoading matches these two paths as substrings. A URL with
     * AUTHENTICATION_PATH goes to the default loader unless it also contains the token path, which
     * is sent to an external app.
     */
    public static final String SKOLA_24_AUTHENTICATION_PATH = "InitiateSkola24OpenId?token";
    public static final String AUTHENTICATION_PATH = "/authentication/authentication";
    public static final String RESOURCE_CONTAINER = "imresourcecontainer";
    public static final String RESOURCE_PATH = "resource/download";
    public static final String DOWNLOAD_PATH = "/download?";
    public static final String HANDIN_PATH = "handin/download";
    /**
     * isResourceUrl compares a lowercased URL with these lowercase fragments, so any URL
     * containing one counts as a file download, whatever its letter case.
     */
    public static final String[] RESOURCES_PATHS = new String[]{
            RESOURCE_PATH, RESOURCE_CONTAINER, HANDIN_PATH, DOWNLOAD_PATH
    };

    /**
     * loadMessagesPage appends this route to the web host URL.
     */
    public static final String ENDPOINT_MESSAGES_PAGE = "/#/message";
    /**
     * Fetched lazily on the first download, so onStop touches download state only after this
     * fragment has started at least one download.
     */
    private DownloadManager downloadManager;




    /**
     * isSettingsScreen matches these routes, and the match decides which of the two "need update
     * language" preference flags applies.
     */
    public final static String ENDPOINT_PREFERENCE_PROFILE = "/#/preferences/personal";
    public final static String ENDPOINT_PREFERENCE_PRIVACY = "/#/preferences/privacy";
    public final static String ENDPOINT_PREFERENCE_PUSHES = "/#/preferences/pushNotifications";

    /**
     * Both request codes are matched in onActivityResult and onRequestPermissionsResult, together
     * with the request codes of the info screens.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 12354;
    public static final int REQUEST_PERMISSIONS_CODE = 2030;
    /**
     * Holds the URL of a resource page that started loading. onPageFinished and onReceivedError
     * clear it, and while it is set, onReceivedError does not report an ERROR_UNKNOWN as a
     * connection problem.
     */
    private String currentlyLoadingFileUrl = null;

    private Handler mHandler;
    /**
     * The pending upload callback from WebChromeClient. It must get exactly one onReceiveValue,
     * either with the selected URIs or with null, before the page can open another chooser.
     */
    private ValueCallback<Uri[]> mValueCallback;

    private Listener mListener;
    private String mPendingUrl = null;
    /**
     * Tracked only on the native side: openSideBar and closeSideBar set it, and every finished
     * page load resets it to false.
     */
    private boolean mIsNotificationSideBarOpened = false;
    /**
     * These three fields drive a two-step chain on home-page loads: the switch-pupil URL loads
     * first, and the pending URL loads after the next home page finishes.
     */
    private boolean mNeedToSwitchPupil = false;
    /**
     * The absolute path of the file the camera app was asked to write into. onActivityResult
     * returns it when the result carries no content URI.
     */
    private String mPhotoPath;

    /**
     * Null until initWebView runs inside onCreateView, so resetSubscriptions and onStart require
     * the view to exist.
     */
    private ImWebViewClient mImWebViewClient;

    public static WebFragment newInstance(String loadUrl, String pendingUrl) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_URL, loadUrl);
        // A null pending URL is left out of the bundle entirely, so the containsKey check in
        // onCreate keeps mPendingUrl null.
        if(pendingUrl != null) {
            args.putString(ARG_PENDING_URL, pendingUrl);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the subscription flag, so the next home-page finish injects the pub/sub scripts and
     * requests data again.
     */
    public void resetSubscriptions(){
        mImWebViewClient.resetSubscriptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an attached activity; the handler carries the delayed progress hiding and the
        // bridge callbacks.
        mHandler = new Handler(getActivity().getMainLooper());

        mLoadUrl = getArguments().getString(ARG_LOAD_URL);
        if(getArguments().containsKey(ARG_PENDING_URL)) {
            mPendingUrl = getArguments().getString(ARG_PENDING_URL);
        }

        // Setting this flag makes onPageFinished load mSwitchPupilUrl before the pending URL.
        if(getArguments().containsKey(ARG_SWITCH_PUPIL_URL)) {
            mNeedToSwitchPupil = true;
            mSwitchPupilUrl = getArguments().getString(ARG_SWITCH_PUPIL_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, v);
        initWebView();
        // Starts with subscriptions cleared, and the null tile tells the host to drop any tile
        // information left from earlier content.
        resetSubscriptions();
        mListener.onNewTileInfoReceived(null);
        // When the web view is not logged in, the SSO link loads first. For example, with mLoadUrl
        // at the messages route, the SSO page loads, and once home is reached, onPageFinished
        // loads mLoadUrl because it neither ends with the home anchor nor equals the SSO link.
        if(!mListener.getPresenter().getPrefs().isLoggedInWebView() && !mLoadUrl.equals(mListener.getPresenter().getPrefs().getSsoLink())){
            mWebView.loadUrl(mListener.getPresenter().getPrefs().getSsoLink());
        } else {
            mWebView.loadUrl(mLoadUrl);
        }
        return v;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Turned back on here because onStop switches JavaScript off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Settings routes use their own preference flag, so a language change can be applied to
        // them separately from the main pages.
        if(isSettingsScreen(mLoadUrl)) {
            if(mListener.getPresenter().getPrefs().isNeedUpdateLanguageForSettings())
                mImWebViewClient.tryToUpdateLanguage();
        } else {
            if(mListener.getPresenter().getPrefs().isNeedUpdateLanguage())
                mImWebViewClient.tryToUpdateLanguage();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Describes the element that was long-pressed last; for images, getExtra holds the image
        // URL.
        WebView.HitTestResult result = mWebView.getHitTestResult();

        // Only image hits get a menu; for other content no item is added.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String downloadImageURL = result.getExtra();
            menu.setHeaderTitle(downloadImageURL);
            MenuItem downloadMenuItem = menu.add(0, 1, 0, "Download");

            downloadMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (URLUtil.isValidUrl(downloadImageURL)) {
                        // The WebView session cookies are copied into the request, so
                        // DownloadManager fetches the image with the same login as the page.
                        String cookies = CookieManager.getInstance().getCookie(downloadImageURL);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadImageURL));
                        request.addRequestHeader("cookie", cookies);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String fileDecoded;
                        try {
                            // The name is the text between the last slash and the first question
                            // mark. For example, ".../img/a%20b.png?x=1" gives "a%20b.png", which
                            // decodes to "a b.png". If a slash comes after the question mark,
                            // substring throws and the name falls back to "file".
                            int endIndex = downloadImageURL.indexOf("?") != -1 ? downloadImageURL.indexOf("?") : downloadImageURL.length();
                            String fileEncoded = downloadImageURL.substring(downloadImageURL.lastIndexOf("/") + 1, endIndex);
                            fileDecoded = decodeNameFromUrl(fileEncoded);
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileDecoded = "file";
                        }

                        // ".jpg" is appended every time, so the example above is saved as "a
                        // b.png.jpg".
                        String fileName = fileDecoded + ".jpg";
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        request.setTitle(fileName);
                        if (downloadManager == null)
                            downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);

                        Timber.i("!!! WEB Downloading image: %s", downloadImageURL);

                    } else
                        Toast.makeText(getContext(), "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    // Returning false lets the default menu handling run as well.
                    return false;
                }
            });
        }
    }

    /**
     * Percent-decodes a file name as UTF-8, which also turns '+' into a space. API 33 and later
     * use the Charset overload; older versions use the overload that takes the charset name. On
     * any failure, such as a malformed "%zz" sequence, the input is returned unchanged, so callers
     * always get a non-null name from a non-null input.
     */
    private String decodeNameFromUrl(String fileEncoded) {
        String fileDecoded;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                fileDecoded = URLDecoder.decode(fileEncoded, StandardCharsets.UTF_8);
            else
                fileDecoded = URLDecoder.decode(fileEncoded, StandardCharsets.UTF_8.name());
        } catch (Throwable e) {
            Timber.tag("!!!").d("Parsing name from url: %s", e.getMessage());
            fileDecoded = fileEncoded;
        }
        return fileDecoded;
    }


    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Remote debugging of the page follows the build type, so only debug builds can be
        // inspected.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mImWebViewClient = new ImWebViewClient();
        mWebView.setWebViewClient(mImWebViewClient);

        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // A chooser that is still open gets null before it is replaced, because WebView
                // will not open another chooser while the previous callback is unanswered.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                }
                mValueCallback = filePathCallback;
                checkCameraPermissions();
                // Returning true tells WebView that the app shows the chooser and will answer the
                // callback itself.
                return true;
            }
        };

        mWebView.setWebChromeClient(chromeClient);

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Without a MIME type, the URL is opened as a page instead of being handed to
                // DownloadManager.
                if (TextUtils.isEmpty(mimeType)) {
                    loadUrl(url);
                } else {
                    try {
                        String cookies = CookieManager.getInstance().getCookie(url);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.addRequestHeader("cookie", cookies);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String fileName = null;
                        try {
                            // A Content-Disposition containing an apostrophe is taken to be the
                            // encoded filename* form, and the text after the last apostrophe is
                            // used; for example "filename*=UTF-8''report%201.pdf" gives
                            // "report%201.pdf", which decodes to "report 1.pdf". Otherwise URLUtil
                            // guesses the name. A null header throws here, leaving the name null.
                            fileName = contentDisposition.contains("'") ? contentDisposition.substring(contentDisposition.lastIndexOf("'") + 1) : URLUtil.guessFileName(url, contentDisposition, mimeType);
                            fileName = decodeNameFromUrl(fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null or empty name becomes "file"; otherwise runs of dots shrink to
                        // one, so "a..pdf" becomes "a.pdf".
                        if(TextUtils.isEmpty(fileName))
                            fileName = "file";
                        else
                            fileName = fileName.replaceAll("(\\.)\\1+", "$1");

                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        request.setTitle(fileName);
                        request.setMimeType(mimeType);
                        if (downloadManager == null)
                            downloadManager = (DownloadManager) Objects.requireNonNull(getContext()).getSystemService(Context.DOWNLOAD_SERVICE);

                        downloadManager.enqueue(request);

                        // A download does not finish a page load, so the progress started by
                        // onPageStarted is hidden here.
                        showProgress(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Timber.e(e, "Error downloading image from webview");
                    }
                }
            }
        });
        // The page reaches the AIJsInterface methods through the global name IM2_android; the
        // scripts that JSUtil injects call them.
        mWebView.addJavascriptInterface(new AIJsInterface(), "IM2_android");
        // Needed so that a long press on the WebView calls onCreateContextMenu.
        registerForContextMenu(mWebView);
    }

    private void checkCameraPermissions() {
        // Without camera permission, an explanation screen opens first and its result comes back
        // through onActivityResult; with permission, the chooser opens right away.
        if(ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            InfoScreenActivity.newInstance(this, InfoScreenType.ACCESS_CAMERA);
        }  else {
            showIntentChooser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the explanation screen returns OK, the system permission dialog opens and its answer
        // arrives in onRequestPermissionsResult; any other result cancels the upload with null.
        if(requestCode == InfoScreenType.ACCESS_CAMERA.getRequestCode()) {
            if(resultCode == Activity.RESULT_OK) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_CODE);
            } else {
                Timber.d("Permission for using camera has not been requested.");
                resetWebViewFileChooser();
            }
        } else if(requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(mValueCallback != null) {
                File photoFile = mPhotoPath != null ? new File(mPhotoPath) : null;
                // Ends the upload with null when there is no intent data and the camera file is
                // missing or empty, which happens when the user leaves the camera app without
                // taking a photo.
                if(data == null && (photoFile == null || !photoFile.exists() || photoFile.length() == 0)) {
                    Timber.d("No files have been selected.");
                    resetWebViewFileChooser();
                    return;
                }
                Uri[] uris = null;
                // A content URI from the picker takes priority; otherwise the camera file is
                // shared through the FileProvider authority that was used when the capture was
                // requested.
                if(data != null && data.getDataString() != null) {
                    uris = new Uri[]{Uri.parse(data.getDataString())};
                } else if(mPhotoPath != null) {
                    uris = new Uri[]{FileProvider.getUriForFile(getContext(), "net.brivorix.android.fileprovider", new File(mPhotoPath))};
                }
                mValueCallback.onReceiveValue(uris);
                // Cleared after delivery, so a later reset does not answer the same callback a
                // second time.
                mValueCallback = null;
            } else {
                Timber.d("File path callback is null.");
                resetWebViewFileChooser();
            }
        } else if(requestCode == FILE_CHOOSER_REQUEST_CODE) {
            resetWebViewFileChooser();
        } else if(requestCode == InfoScreenType.NO_WEB_CONNECTION.getRequestCode()) {
            loadUrl(mLoadUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current camera permission is checked again instead of reading grantResults, and this
        // happens for every request code.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Timber.i("Permission for using camera is denied.");
            resetWebViewFileChooser();
        } else {
            showIntentChooser();
        }
    }

    /**
     * Builds a system chooser with a picker for any openable file as the main intent and a camera
     * capture as an extra option. The camera option is added when a file could be created for its
     * output; the result arrives in onActivityResult under FILE_CHOOSER_REQUEST_CODE.
     */
    private void showIntentChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = Utils.createImageFile();
                // Saved before the camera app starts, because onActivityResult needs this path to
                // find the photo.
                mPhotoPath = photoFile.getAbsolutePath();
            } catch (Exception ex) {
                Timber.e(ex, "Image file creation error");
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "net.brivorix.android.fileprovider",
                        new File(mPhotoPath)));
            } else {
                // If no output file could be created, the camera option is dropped and only the
                // file picker is offered.
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Answers any pending callback with null, so the page can open a chooser again, and forgets
     * the camera file path.
     */
    private void resetWebViewFileChooser() {
        if(mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
        mValueCallback = null;
        mPhotoPath = null;
    }

    private boolean isSettingsScreen(String url){
        // A null URL counts as a non-settings screen; the three routes are matched as substrings
        // anywhere in the URL.
        return url != null && (url.contains(ENDPOINT_PREFERENCE_PRIVACY) || url.contains(ENDPOINT_PREFERENCE_PROFILE) || url.contains(ENDPOINT_PREFERENCE_PUSHES));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the current load and removes the long-press menu registration made in initWebView,
        // before the view is gone.
        mWebView.stopLoading();
        unregisterForContextMenu(mWebView);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An attach fails at once if the host does not implement Listener, so the callbacks
        // elsewhere can rely on it while the fragment is attached.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + Listener.class.getSimpleName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (downloadManager != null) {
            // The status filter is a bit mask, so one query returns downloads in any of the four
            // states.
            DownloadManager.Query query = new DownloadManager.Query();
            // Any download that has not completed successfully
            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_FAILED);
            Cursor c = downloadManager.query(query);
            if (c != null && c.getCount() > 0) {
                // Only the first matching row is removed; DownloadManager.remove cancels that
                // download and deletes its file.
                if (c.moveToFirst()) {
                    long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));

                    downloadManager.remove(id);
                }
            }
            if (c != null) c.close();
        }
        // Scripts stay off while the fragment is stopped; onStart turns them back on.
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns true when it handled Back. Off the home route, for example at ".../#/message", the
     * page is sent home through JavaScript. On the home route, an open sidebar is closed.
     * Otherwise it returns false, so the caller can handle Back itself.
     */
    public boolean onGoBack() {
        if(mWebView != null && mWebView.getUrl() != null && !mWebView.getUrl().endsWith(ANCHOR_HOME)) {
            JSUtil.navigateHome(mWebView);
            return true;
        } else if(mIsNotificationSideBarOpened) {
            toggleSideBar();
            return true;
        }
        return false;
    }

    public void loadMessagesPage() {
        // Does nothing when detached, because the web host URL comes from the listener's
        // presenter.
        if(mListener != null)
            mWebView.loadUrl(mListener.getPresenter().getAPIManager().getWebHostUrl() + ENDPOINT_MESSAGES_PAGE);
    }

    private boolean isResourceUrl(String url) {
        // The URL must not be null; lowercasing lets "Resource/Download" match as well.
        String checkedValue = url.toLowerCase();
        for(String path: RESOURCES_PATHS) {
            if(checkedValue.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public void changeLanguage(int selectedLanguage) {
        // The language id is passed to the page unchanged; unlike tryToUpdateLanguage, this does
        // not reset subscriptions or touch the preference flags.
        JSUtil.updateLanguage(mWebView, selectedLanguage);
    }

    private void showProgress(boolean show) {
        // Keep the progress visible while a language update is still pending
        if(!show && (mListener != null && mListener.getPresenter() != null && ((isSettingsScreen(mLoadUrl) && mListener.getPresenter().getPrefs().isNeedUpdateLanguageForSettings()) || (!isSettingsScreen(mLoadUrl) && mListener.getPresenter().getPrefs().isNeedUpdateLanguage()))))
            return;

        if (!show) {
            // Hiding waits 500 ms on the main handler, while showing takes effect at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressView.setVisibility(View.GONE);
                }
            }, 500);
        } else {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    public void loadUrl(String loadUrl) {
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Starts the two-step chain directly: the switch-pupil URL loads now, and when a later
     * home-page finish sees the switch done, the pending URL loads.
     */
    public void loadUrls(String switchPupilUrl, String pendingUrl) {
        mNeedToSwitchPupil = true;
        mSwitchPupilUrl = switchPupilUrl;
        mPendingUrl = pendingUrl;
        mWebView.loadUrl(switchPupilUrl);
    }

    public void openSideBar() {
        // The native flag is set right after the JavaScript call, without any confirmation from
        // the page.
        JSUtil.openSideBar(mWebView);
        mIsNotificationSideBarOpened = true;
    }

    public void closeSideBar() {
        JSUtil.closeSideBar(mWebView);
        mIsNotificationSideBarOpened = false;
    }

    public void toggleSideBar() {
        if(mIsNotificationSideBarOpened) {
            closeSideBar();
        } else {
            openSideBar();
        }
    }

    /**
     * Routes navigations, tracks resource loads for error handling and runs the login and
     * subscription sequence on page finish. isSubscriptionsLoaded makes the pub/sub scripts load
     * only once per reset.
     */
    private class ImWebViewClient extends WebViewClient {
        private static final int WEB_ERR_CODE_REFUSED = -6;
        private boolean isSubscriptionsLoaded = false;

        public boolean resetSubscriptions(){
            isSubscriptionsLoaded = false;
            // The return value is always false, and the callers shown ignore it.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.d("!!! WEB, start load: %s", url);
            if(isResourceUrl(url)) {
                // Recorded so onReceivedError can tell a failed file download from a failed page.
                currentlyLoadingFileUrl = url;
            }
            showProgress(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri requestUrl = request.getUrl();
            Timber.d("!!! WEB, shouldOverrideUrlLoading: %s", requestUrl);

            if(requestUrl == null) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            String requestUrlText =  requestUrl.toString();
            if(requestUrlText == null) {
                return super.shouldOverrideUrlLoading(view, request);
            } else if (requestUrlText.contains("skola24openidstub")) {
                // Returning true without starting anything means this URL is never loaded.
                return true;
            } else if(mListener == null || (requestUrlText.toLowerCase().contains(AUTHENTICATION_PATH) && !requestUrlText.contains(SKOLA_24_AUTHENTICATION_PATH))) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                if(!mListener.getPresenter().getPrefs().isLoggedInWebView()) {
                    String scheme = requestUrl.getScheme();
                    if(("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(requestUrl.getHost())) {
                        final String newUrl = scheme + "://" + requestUrl.getHost();
                        mListener.getPresenter().getAPIManager().updateWebHostURL(newUrl);
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                } else if(mListener != null && !requestUrlText.contains(mListener.getPresenter().getAPIManager().getWebDomen()) && !isResourceUrl(requestUrlText) || requestUrlText.contains(SKOLA_24_AUTHENTICATION_PATH)) {
                    try {
                        // Throws when no app handles the URL; the user then sees a toast with the
                        // URL, and the WebView still does not navigate.
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, requestUrl));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Timber.e(ex, "Invalid url or browser not found: " + requestUrl + ", message: " + ex.getMessage());
                        Toast.makeText(view.getContext(), getString(R.string.invalid_content_url) + " " + requestUrl, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.d("!!! WEB, Loaded: %s", url);
            // Only view.getUrl() is checked here, not the url parameter.
            if(view.getUrl() != null && isResourceUrl(view.getUrl())) {
                currentlyLoadingFileUrl = null;
            }
            // A new page discards the sidebar state on the web side, so the native flag is reset
            // to match.
            mIsNotificationSideBarOpened = false;

            // The first time home loads while not logged in marks the end of SSO: a deep-link
            // mLoadUrl then loads, otherwise progress is hidden, and the login flag is saved.
            if(url.endsWith(ANCHOR_HOME) && mListener != null && !mListener.getPresenter().getPrefs().isLoggedInWebView()) {
                if(!mLoadUrl.endsWith(ANCHOR_HOME) && !mLoadUrl.equals(mListener.getPresenter().getPrefs().getSsoLink())){
                    mWebView.loadUrl(mLoadUrl);
                }else{
                    showProgress(false);
                }
                mListener.getPresenter().getPrefs().setLoggedInWebView(true);
                // The flag is set before tryToUpdateLanguage because that method does nothing
                // until subscriptions are loaded; loadPubSub runs before the data requests whose
                // answers come back through the bridge.
                if(!isSubscriptionsLoaded) {
                    JSUtil.loadPubSub(view);
                    isSubscriptionsLoaded = true;
                    JSUtil.getLanguages(view);
                    JSUtil.getPupilNewCounts(view);
                    JSUtil.setEnvAsNativeApp(view);
                    JSUtil.getSessionActiveStatus(view);
                    tryToUpdateLanguage();
                    if(!isSettingsScreen(url)) {
                        JSUtil.getAccount(view);
                    }
                }
            } else {
                // Any in-app route triggers the one-time subscription setup, not just the exact
                // home URL.
                if (url.contains(ANCHOR_HOME)) {
                    if(!isSubscriptionsLoaded) {
                        JSUtil.loadPubSub(view);
                        isSubscriptionsLoaded = true;
                        JSUtil.getLanguages(view);
                        JSUtil.getPupilNewCounts(view);
                    }
                }
                showProgress(false);
                if (url.endsWith(ANCHOR_HOME)) {
                    // Example: loadUrls(S, P) loads S. When a home page other than S finishes
                    // while the switch is still pending, S loads again and the switch is cleared.
                    // On the next home finish, P loads and is cleared. Subscriptions reset before
                    // each load, so the new content subscribes again.
                    if(mPendingUrl != null) {
                        if(mNeedToSwitchPupil && !url.equals(mSwitchPupilUrl)) {
                            resetSubscriptions();
                            mWebView.loadUrl(mSwitchPupilUrl);
                            mSwitchPupilUrl = null;
                            mNeedToSwitchPupil = false;
                        } else if(!mNeedToSwitchPupil) {
                            resetSubscriptions();
                            mWebView.loadUrl(mPendingUrl);
                            mPendingUrl = null;
                        }
                    }
                }
                JSUtil.setEnvAsNativeApp(view);
                JSUtil.getSessionActiveStatus(view);
                tryToUpdateLanguage();
                // The settings screens do not request the account.
                if(!isSettingsScreen(url)) {
                    JSUtil.getAccount(view);
                }
            }
            // A settings page reports its own URL; other pages report mPendingUrl, which is null
            // once the chain has consumed it.
            if(mListener != null) {
                if(isSettingsScreen(url)) {
                    mListener.onPageFinished(url);
                } else {
                    mListener.onPageFinished(mPendingUrl);
                }
                if(url.endsWith(ANCHOR_HOME)) {
                    mListener.onHomePageLoaded();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String info = "no information found";
            if(error != null) {
                info = "code = " + error.getErrorCode() + ", message = " + error.getDescription();
            }
            Timber.w("!!! WEB +23, Error: %s", view.getUrl() + ", " + info);
            super.onReceivedError(view, request, error);
            showProgress(false);
            if(view.getUrl() != null && isResourceUrl(view.getUrl())) {
                currentlyLoadingFileUrl = null;
            }
            if(mListener != null && error != null && request.isForMainFrame() && error.getErrorCode() != WEB_ERR_CODE_REFUSED && !(error.getErrorCode() == ERROR_UNKNOWN && currentlyLoadingFileUrl != null)) {
                mListener.onWebConnectionProblem();
            }
        }

        /**
         * Pushes the stored culture to the page when the flag for this screen type is set and
         * subscriptions are loaded. On a non-settings screen both flags are cleared; on a settings
         * screen only the settings flag is cleared. Subscriptions reset so the next home finish
         * resubscribes. An SQLException leaves the flags set, so a later call tries again.
         */
        public void tryToUpdateLanguage() {
            if(mListener != null && mListener.getPresenter() != null) {
                if (isSettingsScreen(mLoadUrl) && !mListener.getPresenter().getPrefs().isNeedUpdateLanguageForSettings())
                    return;
                if (!isSettingsScreen(mLoadUrl) && !mListener.getPresenter().getPrefs().isNeedUpdateLanguage())
                    return;
                if(isSubscriptionsLoaded) {
                    try {
                        // Progress is shown before the flags clear, so the later hide in
                        // showProgress is no longer blocked.
                        showProgress(true);
                        int languageId = mListener.getPresenter().getLanguageDAO().getLanguageIdByCode(mListener.getPresenter().getPrefs().getCurrentCulture());
                        JSUtil.updateLanguage(mWebView, languageId);
                        mImWebViewClient.resetSubscriptions();
                        if(!isSettingsScreen(mLoadUrl))
                            mListener.getPresenter().getPrefs().setNeedUpdateLanguage(false);
                        mListener.getPresenter().getPrefs().setNeedUpdateLanguageForSettings(false);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity; onAttach enforces this. getPresenter supplies the
     * preferences, the API manager and the language DAO that this fragment reads and writes.
     */
    public interface Listener {
        void onNewCountsReceived(JSPupilNewCount[] count);
        void onNewMessagesCountReceived(String count);
        void onSessionExpired();
        void onPageFinished(String url);
        void showSetupSuccessful();
        void tryToShowSetupSuccessful();
        void onNewTileInfoReceived(JSTileInfo tileInfo);
        void onHomePageLoaded();
        void onPrintClicked(String url);
        void onWebConnectionProblem();
        void onAccountLoaded(JSAccount account);
        void onLanguagesLoaded();
        AbsBasePresenter getPresenter();
    }

    /**
     * Receives callbacks from page scripts under the IM2_android name. Most methods parse JSON
     * into the js model types with one shared mapper and post the result to the main handler.
     * Parse failures are logged, and in the language and account methods they fall back to
     * showSetupSuccessful.
     */
    private class AIJsInterface {
        private final ObjectMapper mMapper;

        public AIJsInterface() {
            mMapper = new ObjectMapper();
            // Fields in the page's JSON that the model classes lack are ignored, so extra fields
            // do not make parsing fail.
            mMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }

        @JavascriptInterface
        public void activeTileInfo(String tileInfo){
            // A null payload is ignored; a payload that cannot be parsed is only logged.
            Timber.d("JS, TileInfo: %s", tileInfo);
            if (tileInfo != null) {
                try {
                    final JSTileInfo tile = mMapper.readValue(tileInfo, JSTileInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.onNewTileInfoReceived(tile);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void languages(String languageJSON) {
            Timber.d("JS, Languages: %s", languageJSON);
            try {
                final JSLanguages languages = mMapper.readValue(languageJSON, JSLanguages.class);
                if(mListener != null) {
                    Handler mainHandler = new Handler();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.getPresenter().getLanguageDAO().updateLanguages(languages);
                                for(JSLanguage language : languages.languageOptions){
                                    if(language.selected){
                                        String selectedLanguage = !TextUtils.isEmpty(language.cultureCode)?language.cultureCode:"en";
                                        mListener.getPresenter().getPrefs().setCurrentCulture(selectedLanguage);
                                        break;
                                    }
                                }
                                mListener.onLanguagesLoaded();
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mListener != null)
                                                mListener.tryToShowSetupSuccessful();
                                        }
                                    });
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mListener != null)
                                                mListener.showSetupSuccessful();
                                        }
                                    });
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e(e);
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener != null)
                            mListener.showSetupSuccessful();
                    }
                });
            }
        }

        @JavascriptInterface
        public void account(String accountJSON) {
            // On success the host gets the parsed account and then a tryToShowSetupSuccessful
            // request; a parse or callback failure calls showSetupSuccessful instead.
            Timber.d("JS, Account: %s", accountJSON);
            try {
                final JSAccount account = mMapper.readValue(accountJSON, JSAccount.class);
                if(mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.onAccountLoaded(account);
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mListener != null)
                                                mListener.tryToShowSetupSuccessful();
                                        }
                                    });
                            }catch (Exception e) {
                                e.printStackTrace();
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mListener != null)
                                                mListener.showSetupSuccessful();
                                        }
                                    });
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                Timber.e(e);
                if(getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mListener != null)
                                mListener.showSetupSuccessful();
                        }
                    });
            }
        }

        @JavascriptInterface
        public void pupilNewCounts(String counts) {
            Timber.d("JS, PupilNewCounts: %s", counts);
            try {
                final JSPupilNewCount[] jsPupilNewCounts = mMapper.readValue(counts, JSPupilNewCount[].class);
                if(mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.onNewCountsReceived(jsPupilNewCounts);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                Timber.e(e);
            }
        }

        @JavascriptInterface
        public void messagesCount(String content) {
            Timber.d("JS, messagesCount: %s", content);
            if(mListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mListener.onNewMessagesCountReceived(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void sessionEnded(String value) {
            Timber.d("JS, SessionEnded: %s", value);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mListener.onSessionExpired();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void sessionActiveStatus(String value) {
            // Boolean.valueOf is true only for "true" in any letter case, so "false", null or any
            // other text reports the session as expired; this call runs on the calling thread, not
            // through the handler.
            Timber.tag("!!! sessionActiveStatus").d(value);
            Timber.d("JS, SessionActiveStatus: %s", value);
            if(!Boolean.valueOf(value)) {
                try {
                    mListener.onSessionExpired();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void sessionWillEndIn60Seconds() {
            Timber.d("JS, SessionWillEndIn60Seconds");
            try {
                mListener.onSessionExpired();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void downloadFile(String link) {
            Timber.i("JS, print page ["+ link + "]");
            if(TextUtils.isEmpty(link)) {
                return;
            }
            // Only a quoted link is accepted; strip the surrounding quotes
            String validPrintPath = null;
            if (link.startsWith("\"")) {
                validPrintPath = link.replaceFirst("\"", "");
                validPrintPath = validPrintPath.trim();
                if ('\"' == validPrintPath.charAt(validPrintPath.length() - 1))
                    validPrintPath = validPrintPath.substring(0, validPrintPath.length() - 1);
            }

            if(URLUtil.isValidUrl(validPrintPath)){
                final String finalValidPrintPath = validPrintPath;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mListener.onPrintClicked(finalValidPrintPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.e(e);
                        }
                    }
                });
            }
        }
    }
}
