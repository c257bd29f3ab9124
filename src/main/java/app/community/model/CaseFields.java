/*
 * Two public string maps that Gson fills from keys named exactly "attributes" and "fields"; with
 * no getters, callers read the maps directly and see null for a missing key.
 */
package app.community.model;

import java.util.Map;

public class CaseFields {
    public Map<String, String> attributes;
    public Map<String, String> fields;
}
