/*
 * Jackson target for one element of the array returned by the avatar call, pairing an avatar
 * string with its id.
 */
package net.brivorix.android.net.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** User avatar */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvatarData {
    @JsonProperty("Avatar")
    public String avatar;

    @JsonProperty("AvatarId")
    public int avatarId;
}
