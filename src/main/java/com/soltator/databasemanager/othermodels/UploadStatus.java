package com.soltator.databasemanager.othermodels;

/**
 * Indicates the status of an upload operation.
 */
public enum UploadStatus {
    /**
     * Only two outcomes exist; there is no in-progress state.
     */
    Completed, Failed
}
