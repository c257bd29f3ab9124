package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.Response;

import java.io.Serializable;

/**
 * This class contains the description of the POJO for the parsing of the friends list with Gson
 */
public class Friends implements Serializable {

    /**
     * Friends list response; the entries sit inside response.
     */
    public Response response;
}
