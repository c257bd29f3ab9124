/*
 * User search result: matching backend users and the server time as text.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.List;

public class SearchUsers implements Serializable {

    public List<UserBackend> users;
    public String servertime;
}
