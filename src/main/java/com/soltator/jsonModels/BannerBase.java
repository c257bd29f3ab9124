/*
 * Serializable record pairing a banner action with a banner type and that type's numeric id.
 */
package com.soltator.jsonModels;

import com.soltator.models.BannerType;

import java.io.Serializable;

public class BannerBase implements Serializable {

    public BannerAction action;

    public BannerType type;

    public long type_id;
}
