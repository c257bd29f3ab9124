/*
 * Holds one shopping cart row: shipping, tax and total amounts, validity flags, timestamps,
 * ice-pack options, carrier services, a coupon and the owning merchant's id. Scalar fields are
 * plain getters and setters. The merchant is a to-one link that getMerchant loads lazily through
 * the attached DaoSession and caches against the merchantId it was loaded for, while setMerchant
 * writes the object and its id together. delete, update and refresh go through myDao and need
 * __setDaoSession to have been called with a session first.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CART".
 */
public class Cart implements java.io.Serializable {

    /**
     * A primitive long, so unlike the nullable keys of Badges and CartItem it is 0 rather than
     * null on a new Cart.
     */
    private long id;
    private String userKey;
    /**
     * Foreign key behind getMerchant; changing it through setMerchantId makes the next getMerchant
     * load the merchant for the new id.
     */
    private long merchantId;
    private Currency currency;
    private String shippingMessage;
    private String shippingCountry;
    private String shippingState;
    private String shippingZip;
    private float shippingAmount;
    private float taxAmount;
    private float subtotalAmount;
    private float totalAmount;
    private int totalBottleCount;
    private boolean valid;
    private String invalidMessage;
    private String invalidCode;
    private Date createdAt;
    private Date updatedAt;
    private String purchaseOrderId;
    /**
     * icePack is a non-null flag, while the two ice-pack amounts are boxed Floats and may be null,
     * so callers must check them before unboxing.
     */
    private boolean icePack;
    private Float icePackAmount;
    private Float icePackOptionAmount;
    private List<CarrierService> carrierServices;
    private String carrierServiceSystemId;
    private Coupon coupon;
    /**
     * Cached relation target. It is not a constructor parameter, so a freshly built Cart has it
     * null until getMerchant resolves it or setMerchant sets it.
     */
    private Merchant merchant;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartDao myDao;

    /**
     * The merchantId value the cached merchant belongs to. Null means nothing has been resolved
     * yet, and getMerchant compares it with merchantId to decide whether to reload.
     */
    private transient Long merchant__resolvedKey;

    public Cart() {
    }

    public Cart(long id) {
        this.id = id;
    }

    /**
     * Takes every column except the merchant object, leaving merchant and its resolved key unset
     * so that the first getMerchant call on an attached cart performs a load.
     */
    public Cart(long id, String userKey, long merchantId, Currency currency, String shippingMessage, String shippingCountry, String shippingState, String shippingZip, float shippingAmount, float taxAmount, float subtotalAmount, float totalAmount, int totalBottleCount, boolean valid, String invalidMessage, String invalidCode, Date createdAt, Date updatedAt, String purchaseOrderId, boolean icePack, Float icePackAmount, Float icePackOptionAmount, List<CarrierService> carrierServices, String carrierServiceSystemId, Coupon coupon) {
        this.id = id;
        this.userKey = userKey;
        this.merchantId = merchantId;
        this.currency = currency;
        this.shippingMessage = shippingMessage;
        this.shippingCountry = shippingCountry;
        this.shippingState = shippingState;
        this.shippingZip = shippingZip;
        this.shippingAmount = shippingAmount;
        this.taxAmount = taxAmount;
        this.subtotalAmount = subtotalAmount;
        this.totalAmount = totalAmount;
        this.totalBottleCount = totalBottleCount;
        this.valid = valid;
        this.invalidMessage = invalidMessage;
        this.invalidCode = invalidCode;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.purchaseOrderId = purchaseOrderId;
        this.icePack = icePack;
        this.icePackAmount = icePackAmount;
        this.icePackOptionAmount = icePackOptionAmount;
        this.carrierServices = carrierServices;
        this.carrierServiceSystemId = carrierServiceSystemId;
        this.coupon = coupon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so the cart counts as detached afterwards.
        myDao = daoSession != null ? daoSession.getCartDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public String getShippingState() {
        return shippingState;
    }

    public void setShippingState(String shippingState) {
        this.shippingState = shippingState;
    }

    public String getShippingZip() {
        return shippingZip;
    }

    public void setShippingZip(String shippingZip) {
        this.shippingZip = shippingZip;
    }

    public float getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(float shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public float getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(float subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalBottleCount() {
        return totalBottleCount;
    }

    public void setTotalBottleCount(int totalBottleCount) {
        this.totalBottleCount = totalBottleCount;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getInvalidMessage() {
        return invalidMessage;
    }

    public void setInvalidMessage(String invalidMessage) {
        this.invalidMessage = invalidMessage;
    }

    public String getInvalidCode() {
        return invalidCode;
    }

    public void setInvalidCode(String invalidCode) {
        this.invalidCode = invalidCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public boolean getIcePack() {
        return icePack;
    }

    public void setIcePack(boolean icePack) {
        this.icePack = icePack;
    }

    public Float getIcePackAmount() {
        return icePackAmount;
    }

    public void setIcePackAmount(Float icePackAmount) {
        this.icePackAmount = icePackAmount;
    }

    public Float getIcePackOptionAmount() {
        return icePackOptionAmount;
    }

    public void setIcePackOptionAmount(Float icePackOptionAmount) {
        this.icePackOptionAmount = icePackOptionAmount;
    }

    public List<CarrierService> getCarrierServices() {
        return carrierServices;
    }

    public void setCarrierServices(List<CarrierService> carrierServices) {
        this.carrierServices = carrierServices;
    }

    public String getCarrierServiceSystemId() {
        return carrierServiceSystemId;
    }

    public void setCarrierServiceSystemId(String carrierServiceSystemId) {
        this.carrierServiceSystemId = carrierServiceSystemId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Merchant getMerchant() {
        long __key = this.merchantId;
        // Reloads only when attached and the cache is empty or holds a different id. With
        // merchantId 7, the first call loads 7 and records 7, and later calls return the cached
        // object. After setMerchantId(9) the key no longer matches and merchant 9 is loaded.
        if (daoSession != null && (merchant__resolvedKey == null || !merchant__resolvedKey.equals(__key))) {
            // The load runs before the lock is taken; only the paired assignment of merchant and
            // its resolved key below is synchronized.
            Merchant merchantNew = daoSession.getMerchantDao().load(__key);
            synchronized (this) {
                merchant = merchantNew;
                merchant__resolvedKey = __key;
            }
        }
        // Without a session this returns whatever was last set or resolved, possibly null. With a
        // session it may also be null when the load finds no row.
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        // Null is refused because merchantId is a primitive with a not-null constraint and cannot
        // represent the absence of a merchant.
        if (merchant == null) {
            throw new DaoException("To-one property 'merchantId' has not-null constraint; cannot set to-one to null");
        }
        // Setting the id and resolved key together with the object means a later getMerchant sees
        // a matching key and returns this merchant without a database load.
        synchronized (this) {
            this.merchant = merchant;
            merchantId = merchant.getId();
            merchant__resolvedKey = merchantId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession with a live session, so a cart built by
        // hand or deserialized throws here.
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
        // If refresh changes merchantId, the next getMerchant sees a key mismatch and reloads the
        // merchant.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
