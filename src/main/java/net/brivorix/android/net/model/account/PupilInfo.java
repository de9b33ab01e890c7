/*
 * Jackson target for one entry of the Pupils list in AccountData, giving the pupil's
 * establishment, name, ids and avatar id.
 */
package net.brivorix.android.net.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PupilInfo {
    @JsonProperty("EstablishmentId")
    public int establishmentId;

    @JsonProperty("EstablishmentName")
    public String establishmentName;

    @JsonProperty("FirstName")
    public String firstName;

    @JsonProperty("UserId")
    public int userId;

    @JsonProperty("LastName")
    public String lastName;

    @JsonProperty("UserRoleId")
    public String userRoleId;

    /**
     * A long here, whereas AccountData holds the logged-in user's avatar id as an int.
     */
    @JsonProperty("AvatarId")
    public long avatarId;

    @JsonProperty("LicenseSuffix")
    public String licenseSuffix;

    @JsonProperty("HybridMappingId")
    public String hybridMappingId;
}
