/*
 * Two stages a logout reports: when it begins and when it succeeds.
 */
package app.vintage;

/**
 * The stages of a logout that LogoutTask posts.
 */
public enum LogoutStep{
    BEGIN,
    SUCCESS
}
