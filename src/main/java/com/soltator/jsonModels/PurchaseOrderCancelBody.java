/*
 * Status plus an optional boxed cancellation type id that stays null when unset.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderCancelBody implements Serializable {

    public Status status;
    public Integer cancellation_type_id;

}
