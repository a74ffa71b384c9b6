package view.click;

/**
 * Callback that receives an item together with its position index.
 */
public interface IndexedConsumer<T> {
    void accept(int index, T item);
}
