/*
 * Same behaviour as SaveUserVintageJob2: a parent constructor call and no members of its own.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Saves the place of the user vintage on the server (see SaveUserVintagePlaceJob).
 */
public class UpdateUserVintageJob extends SaveUserVintagePlaceJob {

    public UpdateUserVintageJob(UserVintage userVintage) {
        super(userVintage);
    }
}
