/*
 * Wraps a string map for Gson, which writes it under the JSON key "record"; the constructor shares
 * the holder's map, which starts as an empty HashMap.
 */
package app.casemodel;

import com.google.gson.annotations.SerializedName;

import d.a.a.b.a.model.Tag;

import java.util.HashMap;
import java.util.Map;

public class CaseRecordWrapper implements Tag {

    @SerializedName("record")
    private Map<String, String> record;

    public CaseRecordWrapper(RecordHolder holder){
        this.record = holder.values;
    }

  public static class RecordHolder{
      public Map<String, String> values = new HashMap<>();

  }
}
