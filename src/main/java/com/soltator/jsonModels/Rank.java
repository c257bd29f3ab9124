/*
 * One ranking entry: a user, current and previous rank as nullable Integers, a description and a
 * view-type int.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;

public class Rank implements Serializable {

    public UserBackend user;
    public int item_view_type;
    public Integer rank;
    public String description;
    public Integer previous_rank;

}
