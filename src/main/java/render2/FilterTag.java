/*
 * Marker interface with no members, usable only as a type tag.
 */
package render2;

public interface FilterTag {
}
