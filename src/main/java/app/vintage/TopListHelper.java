package app.vintage;

/**
 * Kept by the top list screens while they match wines to a top list.
 */
public class TopListHelper {
}
