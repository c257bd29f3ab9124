package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

// always use the lower case when create the string
public enum PriceAvailabilityType implements Serializable {
    /**
     * The constant names are the serialized strings themselves, so they must stay lower case.
     */
    vc, xdo, ppc, user, market;
}
