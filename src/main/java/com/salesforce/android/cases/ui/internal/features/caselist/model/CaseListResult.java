/*
 * Wraps the case items from one load so they reach the screen in a single showCases call.
 */
package com.salesforce.android.cases.ui.internal.features.caselist.model;

import java.util.List;

/**
 * The cases that a load of the case list gave.
 */
public class CaseListResult {
    public final List<CaseItem> caseItems;

    public CaseListResult(List<CaseItem> caseItems) {
        this.caseItems = caseItems;
    }
}
