/*
 * Holds one scan result: card number, expiry month and year, a fraud flag with per-name fraud
 * scores, and the bounding boxes of the number and date. It implements Parcelable, so
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.torrator.android.quavavik;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CreditCard implements Parcelable {

	public String cardNumber;
	public int expiryMonth;
	public int expiryYear;
	public boolean isFraud = false;
	public Map<String, Double> fraudScores;

	public Rect cardNumberBoundingBox;
	public Rect dateBoundingBox;

	public CreditCard(String cardNumber, int expiryMonth, int expiryYear, boolean isFraud, Rect cardNumberBoundingBox, Rect dateBoundingBox, Map<String, Double> fraudScores) {
		this.cardNumber = cardNumber;
		this.expiryMonth = expiryMonth;
		this.expiryYear = expiryYear;
		this.isFraud = isFraud;
		this.cardNumberBoundingBox = cardNumberBoundingBox;
		this.dateBoundingBox = dateBoundingBox;
		this.fraudScores = fraudScores;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cardNumber);
		dest.writeInt(this.expiryMonth);
		dest.writeInt(this.expiryYear);
		// The boolean is stored as 1 or 0; the reader treats any nonzero value as true.
		dest.writeInt(this.isFraud ? 1 : 0);
		// The map is written as a count followed by key and value pairs, so the reader knows how
		// many pairs to read; fraudScores must not be null here.
		dest.writeInt(this.fraudScores.size());
		for (Map.Entry<String, Double> score : this.fraudScores.entrySet()) {
			dest.writeString(score.getKey());
			dest.writeDouble(score.getValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator() {
		@Override
		public final CreditCard createFromParcel(Parcel in) {
			return new CreditCard(in);
		}

		@Override
		public final CreditCard[] newArray(int size) {
			return new CreditCard[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote: string, two ints, flag, count, then the
	 * pairs.
	 */
	private CreditCard(Parcel in) {
		this.cardNumber = in.readString();
		this.expiryMonth = in.readInt();
		this.expiryYear = in.readInt();
		this.isFraud = in.readInt() != 0;
		// A HashMap does not keep the entry order of the map that was written.
		this.fraudScores = new HashMap<>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			fraudScores.put(in.readString(), in.readDouble());
		}

	}

	public String getLastFourDigitsOfCardNumber() {
		if (cardNumber == null) {
			return "";
		}
		// A number shorter than four characters is returned whole: "12" gives "12", and
		// "4111111111111111" gives "1111".
		int numDigits = Math.min(4, cardNumber.length());
		return cardNumber.substring(cardNumber.length() - numDigits);
	}
}
