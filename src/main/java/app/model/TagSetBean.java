/*
 * Named holder for a set of String tags, which stays null until assigned.
 */
package app.model;

import java.util.Set;

public final class TagSetBean {
    public String name;
    public Set<String> tags;
}
