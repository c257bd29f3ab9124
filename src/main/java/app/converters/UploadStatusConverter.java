/*
 * Decodes a stored name with UploadStatus.valueOf; null stays null, and an unknown name throws.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.UploadStatus;

public class UploadStatusConverter {
    public UploadStatus decode(String theClass) {
        if (theClass != null) {
            return UploadStatus.valueOf(theClass);
        } else {
            return null;
        }
    }
}
