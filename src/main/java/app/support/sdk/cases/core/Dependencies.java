package app.support.sdk.cases.core;

/**
 * What the cases repositories are built with beside their context.
 */
public class Dependencies {
}
