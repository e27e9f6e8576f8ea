/*
 * Handles type-0 events only: source id 2 calls MenuCommands.handleBack, id 3 calls handleNext,
 * and anything else is ignored.
 */
package unnamed;

final class EventHandler implements EventListener {
  EventHandler() {
  }

  public final void onEvent(Event event) {
    if (event.getType() == 0) {
      switch(event.getSource().getId()) {
        case 2:
          MenuCommands.handleBack();
          return;
        case 3:
          MenuCommands.handleNext();
      }
    }

  }
}
