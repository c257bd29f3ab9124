/*
 * Declares an empty public class with no fields or methods.
 */
package app.converters;

public class StringListConverterStub {
}
