/*
 * Extends UserVintage with its review, label scan and corrections, the full vintage, drinking
 * window, deletion time, image, price and the place where the label was scanned.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.PlaceBackend;

import java.util.Date;

public class UserVintageBackend extends UserVintage
{
	public ReviewBackend review;
	public Long label_id;
	public LabelScanBackend label_scan;
	public CorrectionsBackend corrections;
	public VintageBackend vintage;
	public DrinkingWindow drinking_window;
	public Date deleted_at;
	public WineImageBackend image;
	public String image_id;
	public PriceBackend price;
	public PlaceBackend scan_location;
}
