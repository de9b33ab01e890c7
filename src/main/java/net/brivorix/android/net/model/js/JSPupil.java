/*
 * One pupil in JSAccount's pupils list, carrying the ids, display data, avatar and selection state
 * used in the WebView account.
 */
package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSPupil {
    /** Id of the pupil used in the url */
    public String id;//sourceId
    public String hybridMappingId;

    public String name;

    public String initials;
    public boolean hasNotifications;
    public String switchPupilUrl;

    public int colourCode;
    public boolean hasAvatar;
    public String avatarUrl;

    public boolean selected;
}
