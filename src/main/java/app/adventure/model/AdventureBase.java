/*
 * Empty model class that declares no fields or methods of its own.
 */
package app.adventure.model;

public class AdventureBase {
}
