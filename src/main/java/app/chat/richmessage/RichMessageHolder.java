/*
 * A memberless type that RichMenuController keeps a reference to.
 */
package app.chat.richmessage;

public class RichMessageHolder {
}
