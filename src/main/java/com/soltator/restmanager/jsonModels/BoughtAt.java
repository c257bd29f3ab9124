/*
 * Describes where a wine was bought, either mapped from JSON by Gson or built by hand through the
 * five-argument constructor. Name, shop id, URL, wine-selling flag and location id each have a
 * getter, and all except the wine-selling flag have a setter. The fields wines and
 * has_verified_wine_list are public and unannotated.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoughtAt implements Serializable {

	private static final long serialVersionUID = 5571959310045487779L;
	
	@SerializedName("location_id")
	private Long locationId;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("shop_id")
	private String shopId;
	
	@SerializedName("url")
	private String url;
	
	@SerializedName("wineselling")
	private boolean wineSelling;
	
	public int wines;
	
	public boolean has_verified_wine_list;
	
	/**
	 * Leaves every field at its Java default: null references, false and zero.
	 */
	public BoughtAt() {
	}

	/**
	 * oboWineSelling is stored as wineSelling; wines and has_verified_wine_list keep their
	 * defaults.
	 */
	public BoughtAt(String name, String shopId, String url, boolean oboWineSelling, Long locationId) {
		super();
		this.name = name;
		this.shopId = shopId;
		this.url = url;
		this.wineSelling = oboWineSelling;
		this.locationId = locationId;
	}

	public Long getLocationId() {
		return locationId;
	}

	public String getName() {
		return name;
	}

	public String getShopId() {
		return shopId;
	}

	public String getUrl() {
		return url;
	}

	public boolean getWineSelling() {
		return wineSelling;
	}



	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BoughtAt [name=");
		builder.append(name);
		builder.append(", shop_id=");
		builder.append(shopId);
		builder.append(", url=");
		builder.append(url);
		builder.append(", wineselling=");
		builder.append(wineSelling);
		builder.append(", location_id=");
		builder.append(locationId);
		builder.append("]");
		return builder.toString();
	}

	

}
