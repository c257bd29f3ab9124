package app.converters;

import com.soltator.databasemanager.othermodels.Coupon;

/**
 * Stores a single Coupon as JSON through GsonListConverter's generic type lookup.
 */
public class CouponConverter extends GsonListConverter<Coupon> {
}
