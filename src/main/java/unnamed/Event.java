package unnamed;

/**
 * What a menu control reports to its EventListener. Types: 0 action (click or FIRE), 2 value
 * changed (a toggle), 4 an item of a Cursor was activated (the source is that item).
 */
public final class Event {
    private final int type;
    private final Component source;
    private final Object data;

    public Event(int type, Component source, Object data) {
        this.type = type;
        this.source = source;
        this.data = data;
    }

    public final int getType() {
        return type;
    }

    public final Component getSource() {
        return source;
    }

    public final Object getData() {
        return data;
    }
}
