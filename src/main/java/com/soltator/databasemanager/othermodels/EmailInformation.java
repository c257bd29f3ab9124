/*
 * Holds the headline, description and subject of an email.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class EmailInformation implements Serializable {

    public String headline;
    public String description;
    public String subject;
}
