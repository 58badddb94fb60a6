package indi.liyi.bullet.utils.util;

/**
 * EventBus message; index names it so a subscriber can tell messages apart.
 */
public class Event<T> {
    private String index;
    private T data;

    public Event(String index, T data) {
        this.index = index;
        this.data = data;
    }

    public String getIndex() {
        return index;
    }

    public T getData() {
        return data;
    }
}
