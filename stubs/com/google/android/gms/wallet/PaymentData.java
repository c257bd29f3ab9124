// Stand-in for Google Pay (play-services-wallet), which no registry serves at a usable version.
// Google Pay is never ready here and no payment data is ever delivered: the app answers unpaid.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment data Google Pay returns, as JSON, carried in the result intent.
 */
public class PaymentData implements Parcelable {
    public static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    /** The payment data in a result intent, or null when it holds none. */
    public static PaymentData getFromIntent(Intent data) {
        return data == null ? null : (PaymentData) data.getParcelableExtra(EXTRA);
    }

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(json);
    }
}
