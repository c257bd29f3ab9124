/*
 * Abstract common parent for the items here; it passes its builder straight to ItemDefinition.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public abstract class BaseItem extends ItemDefinition {

    public BaseItem(final ItemDefinition.Builder builder) {
        super(builder);
    }
}
