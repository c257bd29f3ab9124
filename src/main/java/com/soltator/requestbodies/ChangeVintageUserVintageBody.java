/*
 * Request payload carrying only the vintage id to switch a user vintage to.
 */
package com.soltator.requestbodies;

public class ChangeVintageUserVintageBody {
    private final long vintage_id;

    public ChangeVintageUserVintageBody(long vintage_id) {
        this.vintage_id = vintage_id;
    }
}
