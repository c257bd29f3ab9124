/*
 * Holds the badge, card and large background image locations plus a name, as Gson reads them from
 * JSON. Custom readObject and writeObject handle Java serialization of the three Uri fields.
 */
package com.soltator.databasemanager.othermodels;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Image model class used for image URLs
 */
public class Image implements Serializable{

	@SerializedName("badge")
    public Uri badge;

	@SerializedName("card")
    public Uri card;

	@SerializedName("large_background")
    public Uri large_background;

	@SerializedName("name")
    public String name;

    // Uri is not serializable, so the uris are stored as strings
    private void readObject(ObjectInputStream inputStream) throws ClassNotFoundException, IOException {
        // Fields are read in the order writeObject wrote them: badge, card, large_background, then
        // name. Changing one order without the other mixes up the values.
        String b = (String) inputStream.readObject();
        if (b != null) {
            badge = Uri.parse(b);
        }
        b = (String) inputStream.readObject();
        if (b != null) {
            card = Uri.parse(b);
        }
        b = (String) inputStream.readObject();
        if (b != null) {
            large_background = Uri.parse(b);
        }
        name = (String) inputStream.readObject();
    }

    private void writeObject(ObjectOutputStream outputStream) throws IOException {
        // A null Uri is written as a null object, so each field still takes one slot and the read
        // order stays aligned.
        if (badge != null) {
            outputStream.writeObject(badge.toString());
        } else {
            outputStream.writeObject(null);
        }
        if (card != null) {
            outputStream.writeObject(card.toString());
        } else {
            outputStream.writeObject(null);
        }
        if (large_background != null) {
            outputStream.writeObject(large_background.toString());
        } else {
            outputStream.writeObject(null);
        }
        outputStream.writeObject(name);
    }
}
