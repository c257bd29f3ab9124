/*
 * Lowercase constants, so name() and Gson output use these exact spellings.
 */
package com.soltator.jsonModels;

public enum SocialNetwork {
    facebook, google, twitter, wechat, weibo, qq
}
