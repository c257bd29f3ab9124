/*
 * Read-only view of one article: title, body, its own and its parent category, creation and update
 * dates, revision number, and its key, name, type and value fields, which getAttachments returns.
 */
package app.articles.api;

import java.util.Date;
import java.util.List;

/**
 * The full text of one knowledge article, with its categories and its attribute fields.
 */
public interface CaseData {

    String getTitle();

    String getBody();

    Category getCategory();

    Category getParentCategory();

    Date getCreatedDate();

    int getRevision();

    Date getUpdatedDate();

    List<Attribute> getAttachments();

    /** One named field of the article; a type of 0 is not shown. */
    interface Attribute {
        String getKey();

        String getName();

        int getType();

        String getValue();
    }
}
