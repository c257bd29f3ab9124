/*
 * Field-free event class; an instance conveys meaning only through its type.
 */
package app.jobs.events;

public class FilterChangedEvent {

}
