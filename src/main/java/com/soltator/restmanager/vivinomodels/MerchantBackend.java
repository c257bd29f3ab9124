/*
 * Holds a merchant as received from the REST backend, adding legal links, shipping and payment
 * options, an image and a hidden flag to the base Merchant fields, and builds a partial copy of
 * itself.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.io.Serializable;
import java.util.Date;

public class MerchantBackend extends Merchant implements Serializable
{
	/**
	 * Every new instance is stamped with the current time, so a copy made by getCopy gets its own
	 * creation time, not the source's.
	 */
	public MerchantBackend()
	{
		setCreated(new Date());
	}
	
	public String tos_url;
	public String impressum_url;
	public ShippingOptionsBackend shipping_options;
	public WineImageBackend image;
	public boolean hidden;
	public PaymentOptionsBackend payment_options;
	
	/**
	 * Copies id, name, description, country, state, status and a fresh image holder with its own
	 * variations object; the variation values themselves are shared, and the URLs, shipping,
	 * payment and hidden fields keep their defaults.
	 */
	public MerchantBackend getCopy()
	{
		MerchantBackend copy = new MerchantBackend();
		copy.setId(getId());
		copy.setName(getName());
		copy.setDescription(getDescription());
		copy.setCountry(getCountry());
		copy.setState(getState());
		copy.setStatus(getStatus());
		
		if(image != null)
		{
			WineImageBackend wineImageCopy = new WineImageBackend();
			wineImageCopy.setLocation(image.getLocation());
			
			if(image.variations != null)
			{
				wineImageCopy.variations = new ImageVariations();
				wineImageCopy.variations.large = image.variations.large;
				wineImageCopy.variations.medium = image.variations.medium;
				wineImageCopy.variations.small = image.variations.small;
				wineImageCopy.variations.medium_square = image.variations.medium_square;
				wineImageCopy.variations.small_square = image.variations.small_square;
			}
			
			copy.image = wineImageCopy;
		}
		
		return copy;
	}
}
