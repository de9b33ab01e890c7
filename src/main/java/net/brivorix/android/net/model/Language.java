package net.brivorix.android.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Language supported by the api */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Language {
    //the language id from the api e.g. {"Id":1,"Culture":"cs-CZ","DisplayName":"Česky"},
    @JsonProperty("Id")
    public int id;

    /** e.g. {"Id":1,"Culture":"cs-CZ","DisplayName":"Česky"} "cs-CZ" or "cs" */
    @JsonProperty("Culture")
    public String culture;

    //e.g. "DisplayName":"Česky" the displayed language name
    @JsonProperty("DisplayName")
    public String displayName;
}
