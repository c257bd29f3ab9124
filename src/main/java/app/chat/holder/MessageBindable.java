package app.chat.holder;

/**
 * Binds chat items to a view holder
 */
public interface MessageBindable {
    /**
     * Bind data to this viewholder
     * @param item The data to bind
     */
    public void bind(Object item);
}
