/*
 * A FlavorGroup with its word list, read by Gson from "group" and "words"; each Word has an id, a
 * name and aliases.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TasteCharacteristicData {

    @SerializedName("group")
    public FlavorGroup group;

    @SerializedName("words")
    public List<Word> words;

    public class Word {

        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;

        @SerializedName("aliases")
        public List<String> aliases;
    }
}
