/*
 * Jackson model for a payload block with two hyphenated flag keys, a badge count and a nested
 * PushAlert. The int fields stay 0 when their keys are absent, and unknown keys are ignored.
 */
package net.brivorix.android.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushApsData {

    @JsonProperty("mutable-content")
    public int mutableContent;

    @JsonProperty("content-available")
    public int contentAvailable;

    /**
     * The nested object is parsed as a PushAlert. A missing alert key leaves this field null.
     */
    @JsonProperty("alert")
    public PushAlert alert;

    @JsonProperty("badge")
    public int badge;

}
