/*
 * Full purchase order with BigDecimal money fields, which also implements Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor form a pair: the
 * constructor must read every value in exactly the order and encoding the writer used, because a
 * Parcel carries no field names. Objects go through writeValue, dates travel as epoch milliseconds
 * with -1 for null, and the optional Integer and the two lists sit behind a 0/1 presence byte.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.soltator.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class PurchaseOrder implements Serializable, Parcelable {

    public String id;
    public Status status;
    public Currency currency_code;
    public MerchantBackend merchant;
    public String external_id;
    public BigDecimal shipping_tax;
    public boolean shipping_tax_included;
    public BigDecimal items_total_sum;
    public int items_units_sum;
    public BigDecimal items_tax_sum;
    public boolean items_tax_included;
    public BigDecimal items_shipping_sum;
    public BigDecimal coupon_discount_sum;
    public BigDecimal order_discount;
    public BigDecimal coupon_discount_tax;
    public BigDecimal refunded_sum;
    public Date shipped_at;
    public Integer cancellation_type_id;
    public String note;
    public long user_id;
    public Date created_at;
    public Date sla_four_workdays;
    public Date sla_expires_at;
    public Date authorized_at;
    public Date confirmed_at;
    public Date expected_shipping_date;
    public float shipping_tax_pct;
    public Tokens tokens;
    public List<PurchaseItem> items;
    public UserBackend user;
    public String source;
    public Shipping shipping;
    public Billing billing;
    public List<Extra> extras;
    public OrderType order_type;

    /**
     * Needed once the Parcel constructor exists, since Java then supplies no default constructor
     * and new PurchaseOrder() would not compile.
     */
    public PurchaseOrder() {
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors. Adding, removing or
     * reordering a write here needs the same change there, or all later reads shift and decode the
     * wrong bytes. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeValue tags each value with its kind, so a null comes back as null from readValue. A
        // value of a kind Parcel does not support makes writeValue throw at runtime.
        dest.writeValue(this.status);
        dest.writeValue(this.currency_code);
        dest.writeString(this.external_id);
        dest.writeValue(this.shipping_tax);
        dest.writeValue(this.items_total_sum);
        dest.writeInt(this.items_units_sum);
        dest.writeValue(this.items_tax_sum);
        dest.writeValue(this.items_shipping_sum);
        dest.writeValue(this.coupon_discount_sum);
        dest.writeValue(this.coupon_discount_tax);
        dest.writeValue(this.order_discount);
        dest.writeValue(this.refunded_sum);
        // Dates go out as epoch milliseconds with -1 meaning null; for example a shipped_at of
        // 1000 ms writes 1000, and a null one writes -1, which the reader turns back into null.
        dest.writeLong(this.shipped_at != null ? this.shipped_at.getTime() : -1);
        // A presence byte precedes the optional Integer: 0 alone for null, or 1 followed by the
        // int, so a null id is never unboxed.
        if (cancellation_type_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cancellation_type_id);
        }
        dest.writeString(this.note);
        dest.writeLong(this.user_id);
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.sla_four_workdays != null ? this.sla_four_workdays.getTime() : -1);
        dest.writeLong(this.sla_expires_at != null ? this.sla_expires_at.getTime() : -1);
        dest.writeLong(this.expected_shipping_date != null ? this.expected_shipping_date.getTime() : -1);
        dest.writeString(this.source);
        dest.writeLong(this.authorized_at != null ? this.authorized_at.getTime() : -1);
        dest.writeLong(this.confirmed_at != null ? this.confirmed_at.getTime() : -1);
        dest.writeValue(this.merchant);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(shipping_tax_included ? (byte) 1 : (byte) 0);
        dest.writeByte(items_tax_included ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.shipping_tax_pct);
        dest.writeValue(this.tokens);
        dest.writeValue(this.user);
        dest.writeValue(this.shipping);
        dest.writeValue(this.billing);
        // Lists carry the same 0/1 presence byte, so a null list and an empty list stay distinct
        // after the round trip.
        if (this.items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.items);
        }
        if (this.extras == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.extras);
        }
        // order_type is written last and must stay last in the constructor too.
        dest.writeValue(order_type);


    }

    /**
     * Rebuilds an order by reading values in exactly the order writeToParcel wrote them; each
     * readValue gets a class loader that can resolve the value's class.
     */
    public PurchaseOrder(Parcel in) {
        this.id = in.readString();
        // The casts throw ClassCastException if this read sequence falls out of step with the
        // writer.
        this.status = (Status) in.readValue(Status.class.getClassLoader());
        this.currency_code = (Currency) in.readValue(Currency.class.getClassLoader());
        this.external_id = in.readString();
        this.shipping_tax = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_total_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_units_sum = in.readInt();
        this.items_tax_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_shipping_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.coupon_discount_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.coupon_discount_tax = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.order_discount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.refunded_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // Undoes the -1 encoding: any other value becomes a Date with that many milliseconds.
        long tmpShipped_at = in.readLong();
        this.shipped_at = tmpShipped_at != -1 ? new Date(tmpShipped_at) : null;
        // Reads the presence byte first; the int follows only when that byte is nonzero.
        cancellation_type_id = in.readByte() == 0 ? null : in.readInt();
        this.note = in.readString();
        this.user_id = in.readLong();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at != -1 ? new Date(tmpCreated_at) : null;
        long tmpSla_four_workdays = in.readLong();
        this.sla_four_workdays = tmpSla_four_workdays != -1 ? new Date(tmpSla_four_workdays) : null;
        long tmpSla_expires_at = in.readLong();
        this.sla_expires_at = tmpSla_expires_at != -1 ? new Date(tmpSla_expires_at) : null;
        long tmpExpected_shipping_date = in.readLong();
        this.expected_shipping_date = tmpExpected_shipping_date != -1 ? new Date(tmpExpected_shipping_date) : null;
        this.source = in.readString();
        long tmpAuthorized_at = in.readLong();
        this.authorized_at = tmpAuthorized_at != -1 ? new Date(tmpAuthorized_at) : null;
        long tmpConfirmed_at = in.readLong();
        this.confirmed_at = tmpConfirmed_at != -1 ? new Date(tmpConfirmed_at) : null;
        this.merchant = (MerchantBackend) in.readValue(MerchantBackend.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.shipping_tax_included = in.readByte() != 0;
        this.items_tax_included = in.readByte() != 0;
        this.shipping_tax_pct = in.readFloat();
        this.tokens = (Tokens) in.readValue(Tokens.class.getClassLoader());
        this.user = (UserBackend) in.readValue(UserBackend.class.getClassLoader());
        this.shipping = (Shipping) in.readValue(Shipping.class.getClassLoader());
        this.billing = (Billing) in.readValue(Billing.class.getClassLoader());
        // Only a byte of exactly 1 means a list follows; readList then fills the fresh ArrayList
        // in place.
        if (in.readByte() == 1) {
            this.items = new ArrayList<PurchaseItem>();
            in.readList(this.items, PurchaseItem.class.getClassLoader());
        } else {
            this.items = null;
        }
        if (in.readByte() == 1) {
            this.extras = new ArrayList<Extra>();
            in.readList(this.extras, Extra.class.getClassLoader());
        } else {
            this.extras = null;
        }
        this.order_type = (OrderType) in.readValue(OrderType.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild PurchaseOrder objects from
     * a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<PurchaseOrder> CREATOR = new Parcelable.Creator<PurchaseOrder>() {
        public PurchaseOrder createFromParcel(Parcel source) {
            return new PurchaseOrder(source);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }
    };
}
