/*
 * Stores a single Image as JSON through GsonListConverter's generic type lookup.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Image;

public class ImageListConverter extends GsonListConverter<Image> {
}
