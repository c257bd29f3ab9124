/*
 * Request payload for adding a wine, holding the chosen place's id, label scan id, price and
 * personal note.
 */
package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

public class AddWineBody {
    private final Long location_id;
    private final Long label_scan_id;
    private final Price price;
    private final String personal_note;

    public AddWineBody(Place p, Long label_scan_id, Price price, String personal_note) {
        // A null place leaves location_id null rather than failing.
        this.location_id = p == null ? null : p.getId();
        this.label_scan_id = label_scan_id;
        this.price = price;
        this.personal_note = personal_note;
    }
}
