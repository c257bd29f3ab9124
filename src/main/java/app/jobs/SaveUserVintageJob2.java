/*
 * Adds nothing to SaveUserVintagePlaceJob; constructing it with a user vintage behaves exactly
 * like the parent.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Saves the place of the user vintage on the server (see SaveUserVintagePlaceJob).
 */
public class SaveUserVintageJob2 extends SaveUserVintagePlaceJob {

    public SaveUserVintageJob2(UserVintage userVintage) {
        super(userVintage);
    }
}
