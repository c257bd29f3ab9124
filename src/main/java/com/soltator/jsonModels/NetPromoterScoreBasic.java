/*
 * Plain mutable holder for a score, an optional comment and a shared flag.
 */
package com.soltator.jsonModels;

public class NetPromoterScoreBasic {
	public Integer score;
	public String comment;
	public boolean shared;
}
