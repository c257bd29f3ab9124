package app.rendavan.logging.unused;

/**
 * Empty class with no fields or methods.
 */
public class Placeholder {
}
