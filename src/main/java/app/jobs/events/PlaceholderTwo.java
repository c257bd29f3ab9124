/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package app.jobs.events;

public class PlaceholderTwo {
}
