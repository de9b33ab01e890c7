package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/** Account saved in JS format in the WebView */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JSAccount {
    public JSUrls urls;

    public JSCurrentUser currentUser;
    /**
     * Starts empty, so a missing pupils key leaves an empty list, not null.
     */
    public ArrayList<JSPupil> pupils = new ArrayList<>();
}
