/*
 * Jackson model for the custom data of a push message, read from capitalised JSON keys. It carries
 * ids, an action, a subject, a deep link and a rich URL, plus an attendance date, time and type,
 * all kept as strings. Missing string keys stay null and missing role keys stay 0. Unknown keys
 * are ignored.
 */
package net.brivorix.android.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushIMData {

    @JsonProperty("PupilHybridMappingId")
    public String pupilHybridMappingId;

    /**
     * This is an int, so an absent UserRoleOwner key cannot be told apart from a sent 0. The same
     * holds for userRoleTarget.
     */
    @JsonProperty("UserRoleOwner")
    public int userRoleOwner;

    @JsonProperty("IMModule")
    public String imModule;

    @JsonProperty("Action")
    public String action;

    @JsonProperty("Id")
    public String id;

    @JsonProperty("Subject")
    public String subject;

    @JsonProperty("UserRoleTarget")
    public int userRoleTarget;

    /**
     * The date and time are kept as raw strings. No format is parsed or checked here.
     */
    @JsonProperty("AttendanceDate")
    public String attendanceDate;

    @JsonProperty("AttendanceTime")
    public String attendanceTime;

    @JsonProperty("AttendanceType")
    public String attendanceType;

    @JsonProperty("DeepLink")
    public String deepLink;

    @JsonProperty("RichUrl")
    public String richUrl;

    @JsonProperty("EndpointId")
    public String endpointId;
}
