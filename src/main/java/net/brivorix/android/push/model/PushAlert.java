/*
 * Jackson model for a push alert's title, body and subtitle, read from lower-case keys. Any other
 * key is ignored, and absent keys leave the field null.
 */
package net.brivorix.android.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAlert {

    @JsonProperty("title")
    public String title;

    @JsonProperty("body")
    public String body;

    @JsonProperty("subtitle")
    public String subtitle;

}
