/*
 * Pairs a name with a payload of any type in public fields.
 */
package chat.menu.model;

public class NameValuePair {
    public Object payload;
    public String name;

    public NameValuePair(String name, Object payload) {
        this.payload = payload;
        this.name = name;
    }
}
