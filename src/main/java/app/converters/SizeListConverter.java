/*
 * Stores a List of Size as JSON text through GsonListConverter.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Size;

import java.util.List;

public class SizeListConverter extends GsonListConverter<List<Size>> {
}
