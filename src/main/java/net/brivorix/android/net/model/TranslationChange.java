/*
 * One translated string, keyed by Key, for the culture in CultureCode, as listed in a Translations
 * response.
 */
package net.brivorix.android.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Single Translation */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslationChange {
    @JsonProperty("Key")
    public String key;

    @JsonProperty("Value")
    public String value;

    //e.g. cs-CZ
    @JsonProperty("CultureCode")
    public String cultureCode;
}
