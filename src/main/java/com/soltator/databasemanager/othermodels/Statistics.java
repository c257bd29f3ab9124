/*
 * Serializable status and rating figures; status starts at NORMAL.
 */
package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

import java.io.Serializable;

/**
 * Statistics - contains statistics about wine
 */
public class Statistics implements Serializable {

	private static final long serialVersionUID = 839852671295036669L;

	public StatisticsStatus status = StatisticsStatus.NORMAL;
	/**
	 * Boxed, so a missing average or count stays null rather than zero.
	 */
	public Float ratingsAverage;
	public Integer ratingsCount;
}
