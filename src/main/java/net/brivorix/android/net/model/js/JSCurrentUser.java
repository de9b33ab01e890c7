/*
 * Current-user part of JSAccount, with both ids kept as strings and a single name string.
 */
package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSCurrentUser {
    public String id;
    public String hybridMappingId;
    public String name;
}
