package com.soltator.elbevik;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import d.i.c.q.i_2;

import java.util.List;

/**
 * Carries the generic List<MarketEditorial> type through a subclass, so the type argument survives
 * erasure.
 */
public final class MarketEditorialListType extends i_2<List<MarketEditorial>> {
}
