package app.support.sdk.cases.core;

import app.support.sdk.common.core.api.definition.ItemDefinition;

/**
 * An item builder typed by its own class.
 */
public abstract class Measure<T extends Measure<T>> extends ItemDefinition.Builder {
}
