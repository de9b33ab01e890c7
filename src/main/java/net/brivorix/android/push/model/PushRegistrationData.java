/*
 * Jackson model of the server's reply to the push registration calls. It holds a validity flag
 * plus general and per-field message lists. Absent lists stay null, isValid defaults to false, and
 * unknown keys are ignored.
 */
package net.brivorix.android.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushRegistrationData {

    @JsonProperty("IsValid")
    public boolean isValid;

    @JsonProperty("Messages")
    public ArrayList<String> messages;

    @JsonProperty("FieldMessages")
    public ArrayList<FieldMessage> fieldMessages;

    /**
     * Used when the registration replies are logged. The lists print through ArrayList.toString,
     * so null lists print as "null". FieldMessage defines no toString, so its entries print as
     * object identities.
     */
    @Override
    public String toString() {
        return "PushRegistrationData{" +
                "isValid=" + isValid +
                ", messages=" + messages +
                ", fieldMessages=" + fieldMessages +
                '}';
    }
}
