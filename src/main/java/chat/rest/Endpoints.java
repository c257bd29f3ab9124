/*
 * Declares a public class with no members or behavior.
 */
package chat.rest;

public class Endpoints {
}
