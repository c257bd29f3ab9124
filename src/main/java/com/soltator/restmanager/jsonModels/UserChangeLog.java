/*
 * Holds a page of user vintages, plus a timestamp and a list of ids named for the next page;
 * nothing here reads them.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import java.io.Serializable;
import java.util.List;

/**
 * One page of changes to the user's wines.
 */
public class UserChangeLog implements Serializable {

    public List<UserVintageBackend> userVintageBackendList;
    public long nextPageTimestamp;
    public List<Long> nextPageExcludeIds;
}
