/*
 * Named holder for a String-to-String attribute map, which stays null until assigned.
 */
package app.model;

import java.util.Map;

public final class StringMapBean {
    public String name;
    public Map<String,String> attributes;
}
