/*
 * Pairs a count with a pupil identified by both its source id and its IM2 id.
 */
package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSPupilNewCount {
    public String pupilSourceId;
    public String pupilIM2Id;
    public int count;
}
