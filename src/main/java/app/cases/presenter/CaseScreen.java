/*
 * Declares an empty interface with no members to implement.
 */
package app.cases.presenter;

public interface CaseScreen {}
