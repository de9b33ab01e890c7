package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Colour values lack the leading '#'; prepend it before passing them to a parser that expects one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JSTileInfo {
    //e.g. "moreApps", "messages", "calendar", "tasks", "medical", "absence", "settings"
    @JsonProperty("codeName")
    public String codeName;

    //e.g. e5e5e5 (not including #)
    @JsonProperty("color")
    public String color;

    //e.g. "moreApps"
    @JsonProperty("title")
    public String title;
}
