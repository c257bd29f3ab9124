package app.ui.scene;

/**
 * Icon resolver for Articles.
 */
public interface IconResolver {
}
