package app.cases;

/**
 * What the case screens are built from; ComponentFactory loads it.
 */
public interface ScreenModel {
}
