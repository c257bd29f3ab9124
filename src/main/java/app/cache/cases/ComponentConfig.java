package app.cache.cases;

/**
 * Settings of the cases component that its local store is built with.
 */
public class ComponentConfig {
}
