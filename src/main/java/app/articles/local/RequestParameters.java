/*
 * Carries the knowledge database dependency that the local article jobs are given; it holds
 * nothing else.
 */
package app.articles.local;

import app.database2.AppDependency;

/**
 * What the article requests read and write locally: the knowledge database.
 */
public class RequestParameters {
    public final AppDependency database;

    public RequestParameters(AppDependency database) {
        this.database = database;
    }
}
