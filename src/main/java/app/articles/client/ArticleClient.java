/*
 * Holds the service connection that the article requests use; it only stores that connection.
 */
package app.articles.client;

import app.articles.remote.ServiceContext;

/**
 * The client of the article requests, on the connection to the knowledge service.
 */
public class ArticleClient {
    public final ServiceContext connection;

    public ArticleClient(ServiceContext connection) {
        this.connection = connection;
    }
}
