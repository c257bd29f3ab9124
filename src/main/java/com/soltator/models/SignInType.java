/*
 * Integer codes for each sign-in method, numbered 1 to 7; 0 matches none of them, so an unset int
 * field maps to no method.
 */
package com.soltator.models;

public class SignInType {

    public static final int SIGN_IN_TYPE_EMAIL = 1;
    public static final int SIGN_IN_TYPE_FB = 2;
    public static final int SIGN_IN_TYPE_GOOGLE = 3;
    public static final int SIGN_IN_TYPE_WEIXIN = 4;
    public static final int SIGN_IN_TYPE_WEIBO = 5;
    public static final int SIGN_IN_TYPE_QQ = 6;
    public static final int SIGN_IN_TYPE_UNREGISTERED = 7;

}
