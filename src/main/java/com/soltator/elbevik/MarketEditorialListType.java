/*
 * Captures the generic type List<MarketEditorial> so Firebase Realtime Database can deserialize
 * lists of MarketEditorial.
 */
package com.soltator.elbevik;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

public final class MarketEditorialListType extends GenericTypeIndicator<List<MarketEditorial>> {
}
