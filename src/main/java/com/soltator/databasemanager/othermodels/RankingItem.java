/*
 * Serializable ranking entry: a description, a rank and a total count.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class RankingItem implements Serializable {
    public String description;
    public long rank;
    public long total;
}
