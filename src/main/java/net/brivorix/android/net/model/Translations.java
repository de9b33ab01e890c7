package net.brivorix.android.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Response with the array of modified translations */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Translations {
    /**
     * Null when the response has no Changes key; check before iterating.
     */
    @JsonProperty("Changes")
    public TranslationChange[] changes;

    /** The date-time - timestamp */
    @JsonProperty("TimeStamp")
    public String lastSyncDate;
}
