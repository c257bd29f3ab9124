package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineFacts;

import java.io.Serializable;

/**
 * WineFacts as the REST API sends it.
 */
public class WineFactsBackend extends WineFacts implements Serializable {
}
