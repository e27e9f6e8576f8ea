package unnamed;

final class EventHandler implements EventListener {
  EventHandler() {
  }

  public final void handleEvent(Event event) {
    if (event.getType() == 0) {
      switch(event.getSource().getCommandId()) {
        case 2:
          MenuCommands.handleBack();
          return;
        case 3:
          MenuCommands.handleNext();
      }
    }

  }
}
