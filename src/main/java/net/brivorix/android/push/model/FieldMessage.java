/*
 * Jackson model for one field-level message, mapping the JSON keys FieldName and Message. Unknown
 * keys are skipped instead of failing the parse.
 */
package net.brivorix.android.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldMessage {

    @JsonProperty("FieldName")
    public String fieldName;

    @JsonProperty("Message")
    public String message;
}
