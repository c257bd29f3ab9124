/*
 * Serializable flavor entry holding a flavor group and its list of primary keywords.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.io.Serializable;
import java.util.List;

public class Flavor implements Serializable {
    public List<FlavorKeyword> primary_keywords;
    public FlavorGroup group;
}
