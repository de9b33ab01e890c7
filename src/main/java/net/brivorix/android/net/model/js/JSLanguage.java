package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSLanguage {
    /** e.g. "en" or "cs-CZ" or "cs"*/
    public String cultureCode; //"cultureCode":"en"
    public String key;  //"en"
    /** e.g. "English" or "Česky" */
    public String value;  //"Česky"
    /**
     * Defaults to false when the selected key is absent from the JSON.
     */
    public boolean selected;  //"selected":false
}
