/*
 * Empty marker type with no fields or methods.
 */
package garvodex.filter;

public class FilterSectionFooter {
}
