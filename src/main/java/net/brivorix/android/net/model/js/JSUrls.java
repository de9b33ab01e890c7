/*
 * Url strings held under JSAccount.urls, one field per target; unknown JSON keys are ignored.
 */
package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSUrls {
    //e.g. /NA1/Message/GetNotifications
    public String getNotifications;
    public String personalSettings;
    public String privacySettings;
    public String pushNotificationSettings;
}
