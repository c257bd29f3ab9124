package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

public class CartDiffCallback extends DiffUtil.Callback {

    public final CartBackend oldCart;
    public final CartBackend newCart;
    public final CartAdapter helper;

    public CartDiffCallback(CartAdapter helper, CartBackend oldCart, CartBackend newCart) {
        this.helper = helper;
        this.oldCart = oldCart;
        this.newCart = newCart;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        // A null cart or a null item list counts as an empty list, so a diff from or to "no cart"
        // is all inserts or all removes.
        return (null != oldCart && oldCart.items != null) ? oldCart.items.size() : 0;
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return (null != newCart && newCart.items != null) ? newCart.items.size() : 0;
    }

    // Same item when the ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // oldCart.items is read without a null check. Positions come from getOldListSize() and getNewListSize(), so this is
        // only reached when the lists are non-null.
        CartItemBackend oldItem = helper.getOrderedItem(oldItemPosition, oldCart.items);
        CartItemBackend newItem = helper.getOrderedItem(newItemPosition, newCart.items);
        // Ids are compared with ==. That compares values for primitives but references for boxed
        // types.
        return oldItem.id == newItem.id;
    }

    // Same contents when the bottle counts match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CartItemBackend oldItem = helper.getOrderedItem(oldItemPosition, oldCart.items);
        CartItemBackend newItem = helper.getOrderedItem(newItemPosition, newCart.items);
        return oldItem.bottle_count == newItem.bottle_count;
    }


}
