package unnamed;

/** Receives the events of a menu tree; handlers switch on event.getSource().getId(). */
public interface EventListener {
    void onEvent(Event event);
}
