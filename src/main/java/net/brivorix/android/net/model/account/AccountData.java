/*
 * Jackson maps the account response onto public fields and skips unknown properties; pupils arrive
 * as nested PupilInfo entries, and toString gives a compact log line. A missing JSON property
 * leaves a string or the list null and an int at 0.
 */
package net.brivorix.android.net.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Represents /Account response without avatars data, stored in AvatarData
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountData {
    /** Role Parent */
    public static final String ROLE_NAME_PARENT = "RoleParent";

    @JsonProperty("FirstName")
    public String firstName;

    @JsonProperty("LastName")
    public String lastName;

    /** User Role Id of the logged in user */
    @JsonProperty("UserRoleId")
    public String userRoleId;

    /** e.g. "RoleParent" */
    @JsonProperty("RoleName")
    public String roleName;

    @JsonProperty("UserId")
    public int userId;

    /** 3 chars e.g. GBR, DEU, NLD */
    @JsonProperty("CountryCode")
    public String countryCode;

    @JsonProperty("LicenseSuffix")
    public String licenseSuffix;

    /** Logged in users avatar id */
    @JsonProperty("LoggedInUserAvatarId")
    public int loggedInUserAvatarId;

    /**
     * Null when the response has no Pupils property, so callers must check before iterating.
     */
    @JsonProperty("Pupils")
    public ArrayList<PupilInfo> pupils;


    @JsonProperty("HybridMappingId")
    public String hybridMappingId;

    @Override
    public String toString() {
        // Logs only the pupil count, or the word null when the list is absent, so nested pupil
        // details never reach the string; userRoleId is printed unquoted.
        return "AccountData{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", userRoleId=" + userRoleId +
                ", userId=" + userId +
                ", countryCode='" + countryCode + '\'' +
                ", licenseSuffix='" + licenseSuffix + '\'' +
                ", loggedInUserAvatarId=" + loggedInUserAvatarId +
                ", pupils=" + (pupils != null? pupils.size() : "null") +
                ", hybridMappingId='" + hybridMappingId + '\'' +
                '}';
    }
}
