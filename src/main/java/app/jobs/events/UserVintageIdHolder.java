package app.jobs.events;

/**
 * Posted when the user vintage with this local id changed.
 */
public class UserVintageIdHolder {
    public final long userVintageId;

    public UserVintageIdHolder(long userVintageId) {
        this.userVintageId = userVintageId;
    }
}
