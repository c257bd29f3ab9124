package app.converters;

import com.soltator.databasemanager.othermodels.Chapter;

import java.util.List;

/**
 * Stores a List of Chapter as JSON text through GsonListConverter.
 */
public class ChapterListConverter extends GsonListConverter<List<Chapter>> {
}
