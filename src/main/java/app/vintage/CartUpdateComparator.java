/*
 * Compares two objects as CartBackend values by their updated_at fields in reversed order, so
 * sorting puts later updates first; a non-cart argument throws ClassCastException, and the
 * stateless INSTANCE can be shared.
 */
package app.vintage;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.Comparator;

// Orders carts with the most recently updated first.
public final class CartUpdateComparator implements Comparator
{
    public static final CartUpdateComparator INSTANCE = new CartUpdateComparator();

    @Override
    public final int compare(Object first, Object second)
    {
        CartBackend firstCart = (CartBackend) first;
        CartBackend secondCart = (CartBackend) second;
        ArrayList<CartBackend> carts = CartManager.carts;
        return secondCart.updated_at.compareTo(firstCart.updated_at);
    }
}
