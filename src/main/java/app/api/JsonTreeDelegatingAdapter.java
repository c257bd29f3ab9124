/*
 * Routes Gson reading and writing of a value through an intermediate JsonElement tree. On read,
 * the element adapter parses the stream into a tree and the value adapter reads from that tree. On
 * write, the value adapter builds a tree and the element adapter writes it out.
 */
package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

import java.io.IOException;

/**
 * Delegates custom null serialization through a JSON tree, see {@link CustomNullsTypeAdapterFactory}.
 */
public class JsonTreeDelegatingAdapter extends TypeAdapter {

    public final TypeAdapter valueAdapter;
    public final TypeAdapter elementAdapter;

    public JsonTreeDelegatingAdapter(CustomNullsTypeAdapterFactory factory, TypeAdapter valueAdapter, TypeAdapter elementAdapter) {
        this.valueAdapter = valueAdapter;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonElement element = (JsonElement) elementAdapter.read(reader);
        try {
            // IOExceptions from reading the tree are rethrown as the unchecked JsonIOException.
            return valueAdapter.read(new JsonTreeReader(element));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        JsonElement tree;
        try {
            JsonTreeWriter treeWriter = new JsonTreeWriter();
            valueAdapter.write(treeWriter, value);
            tree = treeWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // Turning nulls on before writing keeps the null members that the value adapter put into
        // the tree, which the writer would otherwise drop; the setting stays on the writer
        // afterwards.
        writer.setSerializeNulls(true);
        elementAdapter.write(writer, tree);
    }
}
