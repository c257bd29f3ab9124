/*
 * Hands the id to the IdHolder constructor and keeps the same value in its own final userVintageId
 * field.
 */
package app.jobs.events;

/**
 * Posted when the user vintage with this local id changed.
 */
public class UserVintageIdHolder extends IdHolder {
    public final long userVintageId;

    public UserVintageIdHolder(long userVintageId) {
        super(userVintageId);
        this.userVintageId = userVintageId;
    }
}
