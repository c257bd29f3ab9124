/*
 * A serializable pair of public fields, with no methods and no checks.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Access token and openid handed out by WeChat sign-in.
 */
public class WeiXinToken implements Serializable {

    public String access_token;
    public String openid;
}
