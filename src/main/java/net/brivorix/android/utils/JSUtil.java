/*
 * Drives a web page in a WebView by loading javascript: URLs that publish topics through
 * $.publish. The topics toggle the sidebar, request the account, languages, session state or pupil
 * counts, navigate home and set the language. loadPubSub instead reads the PubSub.js asset, drops
 * its comment lines and runs the whole text the same way. Each call only takes effect if the page
 * defines $.publish when it runs.
 */
package net.brivorix.android.utils;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JSUtil {

    public static void closeSideBar(WebView webView){
        // In JavaScript !1 is false and !0 is true, so closeSideBar passes false and openSideBar
        // passes true.
        webView.loadUrl("javascript:$.publish('notification/toggleSideBar', !1);");
    }

    public static void openSideBar(WebView webView){
        webView.loadUrl("javascript:$.publish('notification/toggleSideBar', !0);");
    }

    public static void getAccount(WebView webView){
        webView.loadUrl("javascript:$.publish('notificationMobileApp/GetAccount');");
    }

    public static void navigateHome(WebView webView){
        webView.loadUrl("javascript:$.publish('notificationMobileApp/NavigateHome');");
    }

    public static void updateLanguage(WebView webView, int langId){
        // The id is spliced in as a number literal; langId 3 publishes with the argument 3.
        webView.loadUrl("javascript:$.publish('notificationMobileApp/UpdateLanguage', "+langId+");");
    }

    public static void getLanguages(WebView webView){
        webView.loadUrl("javascript:$.publish('notificationMobileApp/GetLanguages');");
    }

    public static void getSessionActiveStatus(WebView webView){
        webView.loadUrl("javascript:$.publish('notificationMobileApp/GetSessionActiveStatus');");
    }

    public static void setEnvAsNativeApp(WebView webView){
        webView.loadUrl("javascript:$.publish('notificationMobileApp/SetEnvAsNativeApp');");
    }

    public static void getPupilNewCounts(WebView webView){
        webView.loadUrl("javascript:$.publish('notification/getPupilNewCounts');");
    }

    // Reads an asset file into one string, skipping lines that are only // comments
    private static String assetFile2Str(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader buf = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            do {
                line = buf.readLine();
                // Lines are joined with no newline, so a line holding only a // comment would
                // comment out all code after it. Such lines are dropped: "  // init" is skipped
                // while "var a = 1;" is kept.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);
            buf.close();
            in.close();
            in = null;

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // in is reset to null after a normal close, so this branch only closes the stream when
            // reading failed midway.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // On failure this null reaches loadPubSub, which then loads the URL "javascript:null".
        return null;
    }

    public static void loadPubSub(WebView webView){
        String fullPathPubSubJS = "PubSub.js";
        webView.loadUrl("javascript:" + assetFile2Str(webView.getContext(), fullPathPubSubJS));
    }
}
