package com.soltator.requestbodies;

import app.api.ApiClient;

/**
 * Base for bodies whose toString yields their JSON form through the shared ApiClient gson
 * instance.
 */
public abstract class JsonStringBody {

    // Serializes this body to JSON
    @Override
    public String toString(){
        return ApiClient.gson.toJson(this);
    }
}
