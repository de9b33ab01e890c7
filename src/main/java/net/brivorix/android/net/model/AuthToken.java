/*
 * Jackson maps the two snake_case JSON fields onto these public fields, ignores any other fields,
 * and leaves a field null when the reply lacks it.
 */
package net.brivorix.android.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** OAuth2 token response */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthToken {
    @JsonProperty("access_token")
    public String accessToken;

    @JsonProperty("refresh_token")
    public String refreshToken;
}
