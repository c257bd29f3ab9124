/*
 * Extends TopList with its image, its author and an ArrayList of list items.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TopListBackend extends TopList implements Serializable
{
	public WineImageBackend image;
	
	public UserBackend author;
	
	public ArrayList<TopListItem> items;
}
