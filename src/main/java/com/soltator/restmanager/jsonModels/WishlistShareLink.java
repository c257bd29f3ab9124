/*
 * Holds share_link and error as public fields whose getters return them unchanged; nothing here
 * checks that only one of them is set.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A link to share the user's wish list, or the error that kept it from being made.
 */
public class WishlistShareLink implements Serializable {

    public String share_link;
    public Error error;

    public String getShareLink() {
        return share_link;
    }

    public Error getError() {
        return error;
    }
}
