/*
 * Wraps the languageOptions list of JSLanguage entries; Jackson leaves it null when absent.
 */
package net.brivorix.android.net.model.js;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JSLanguages {
    public ArrayList<JSLanguage> languageOptions;
}
