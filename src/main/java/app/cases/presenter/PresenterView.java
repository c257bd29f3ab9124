/*
 * Empty interface that bounds the view type parameter of CaseListPresenterContract.
 */
package app.cases.presenter;

public interface PresenterView {}
