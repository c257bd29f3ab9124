package app.converters;

import com.soltator.databasemanager.vivinomodels.Source;

public class SourceConverter {

    /**
     * Null or any unknown name gives null; exceptions are swallowed.
     */
    public Source decode(String data) {
        if (data != null) {
            try {
                return Source.valueOf(data);
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Stored as the constant's name, which decode reads back; null stays null.
     */
    public String encode(Source value) {
        return value != null ? value.name() : null;
    }
}
