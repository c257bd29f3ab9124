/*
 * Two banner actions, which Gson serializes under their lowercase constant names.
 */
package com.soltator.jsonModels;

public enum BannerAction {
    skip,
    click
}
