/*
 * One line of a cart: the item and price ids, validity and messages, the vintage and a seen-image
 * link, bottle counts and step, the subtotal, a price object and a list of other sizes, plus
 * cartId pointing at the owning cart row. Its database key is local_id, separate from the id
 * field. The seen image is kept as a String and converted to and from Uri at the accessors.
 * CartItemDao attaches loaded entities so that delete, update and refresh can reach the DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.Size;
import java.util.ArrayList;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CART_ITEM".
 */
public class CartItem implements java.io.Serializable {

    /**
     * Primary key in CART_ITEM; null until inserted, after which CartItemDao writes the generated
     * row id here.
     */
    private Long local_id;
    /**
     * Not the table key but a NOT NULL column of its own, so two rows may share it while local_id
     * stays unique.
     */
    private long id;
    private long price_id;
    private boolean valid;
    private String invalid_message;
    /**
     * Stored as the Uri's string form so the field matches the TEXT column; getSeen_image parses
     * it back into a Uri on every call.
     */
    private String seen_image;
    /**
     * Boxed so that an absent seen vintage reads back as null, unlike vintage_id, which defaults
     * to 0.
     */
    private Long seen_vintage_id;
    private CheckoutPrice price;
    private long vintage_id;
    private int increment;
    private int bottle_count;
    private long bottle_type_id;
    private int minimum_bottle_count;
    /**
     * A double here, while Cart keeps its amounts as float.
     */
    private double subtotal_amount;
    private String promo_message;
    private ArrayList<Size> other_sizes;
    /**
     * Nullable link to a cart row; items built with the 16-argument constructor start with it null
     * until setCartId is called.
     */
    private Long cartId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartItemDao myDao;

    public CartItem() {
    }

    public CartItem(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Converts the Uri to its string at construction; a null Uri stays null rather than becoming
     * the string "null".
     */
    public CartItem(Long local_id, long id, long price_id, boolean valid, String invalid_message, Uri seen_image, Long seen_vintage_id, CheckoutPrice price, long vintage_id, int increment, int bottle_count, long bottle_type_id, int minimum_bottle_count, double subtotal_amount, String promo_message, ArrayList<Size> other_sizes, Long cartId) {
        this.local_id = local_id;
        this.id = id;
        this.price_id = price_id;
        this.valid = valid;
        this.invalid_message = invalid_message;
        this.seen_image = seen_image != null ? seen_image.toString() : null;
        this.seen_vintage_id = seen_vintage_id;
        this.price = price;
        this.vintage_id = vintage_id;
        this.increment = increment;
        this.bottle_count = bottle_count;
        this.bottle_type_id = bottle_type_id;
        this.minimum_bottle_count = minimum_bottle_count;
        this.subtotal_amount = subtotal_amount;
        this.promo_message = promo_message;
        // The list reference is kept as passed, so the caller and this entity share it.
        this.other_sizes = other_sizes;
        this.cartId = cartId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes the active operations throw.
        myDao = daoSession != null ? daoSession.getCartItemDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(long price_id) {
        this.price_id = price_id;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getInvalid_message() {
        return invalid_message;
    }

    public void setInvalid_message(String invalid_message) {
        this.invalid_message = invalid_message;
    }

    public Uri getSeen_image() {
        // The returned Uri is rebuilt from the stored string on each call; a null field yields
        // null.
        return seen_image != null ? android.net.Uri.parse(seen_image) : null;
    }

    public void setSeen_image(Uri seen_image) {
        this.seen_image = seen_image != null ? seen_image.toString() : null;
    }

    public Long getSeen_vintage_id() {
        return seen_vintage_id;
    }

    public void setSeen_vintage_id(Long seen_vintage_id) {
        this.seen_vintage_id = seen_vintage_id;
    }

    public CheckoutPrice getPrice() {
        return price;
    }

    public void setPrice(CheckoutPrice price) {
        this.price = price;
    }

    public long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public int getBottle_count() {
        return bottle_count;
    }

    public void setBottle_count(int bottle_count) {
        this.bottle_count = bottle_count;
    }

    public long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(long bottle_type_id) {
        this.bottle_type_id = bottle_type_id;
    }

    public int getMinimum_bottle_count() {
        return minimum_bottle_count;
    }

    public void setMinimum_bottle_count(int minimum_bottle_count) {
        this.minimum_bottle_count = minimum_bottle_count;
    }

    public double getSubtotal_amount() {
        return subtotal_amount;
    }

    public void setSubtotal_amount(double subtotal_amount) {
        this.subtotal_amount = subtotal_amount;
    }

    public String getPromo_message() {
        return promo_message;
    }

    public void setPromo_message(String promo_message) {
        this.promo_message = promo_message;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity and are written
     * on the next update.
     */
    public ArrayList<Size> getOther_sizes() {
        return other_sizes;
    }

    public void setOther_sizes(ArrayList<Size> other_sizes) {
        this.other_sizes = other_sizes;
    }

    public Long getCartId() {
        return cartId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao comes only from __setDaoSession, so an item that was never loaded or inserted
        // through CartItemDao throws DaoException here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Every column but the cart id, which is set on its own. */
    public CartItem(Long local_id, long id, long price_id, boolean valid, String invalid_message, Uri seen_image, Long seen_vintage_id, CheckoutPrice price, long vintage_id, int increment, int bottle_count, long bottle_type_id, int minimum_bottle_count, double subtotal_amount, String promo_message, ArrayList<Size> other_sizes) {
        // Delegates with cartId null, so the row is stored with a NULL CART_ID unless setCartId is
        // called before insert.
        this(local_id, id, price_id, valid, invalid_message, seen_image, seen_vintage_id, price, vintage_id, increment, bottle_count, bottle_type_id, minimum_bottle_count, subtotal_amount, promo_message, other_sizes, null);
    }

}
