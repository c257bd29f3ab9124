/*
 * Chat brands, each holding the label string passed to its constructor.
 */
package app.support;

public enum ChatBrand {
    DEFAULT("Acme"),
    SOLTATOR_WINE_CLUB("Acme_Wine_Club");

    ChatBrand(String label) {
        this.label = label;
    }

    public String label;
}
