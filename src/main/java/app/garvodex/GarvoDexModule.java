/*
 * A constant id of 0, readable without creating an instance.
 */
package app.garvodex;

/**
 * The wine explorer as a module of the app; its id goes with what the explorer logs.
 */
public class GarvoDexModule {
    public static final int moduleId = 0;
}
