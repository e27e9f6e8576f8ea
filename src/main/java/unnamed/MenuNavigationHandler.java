/*
 * Handles type 0 events for the lose menu. Id 2 sets the state manager's phase to 0 and then
 * switches to state 21. Id 3 switches to state 14. Either one then disposes the menu.
 */
package unnamed;

final class MenuNavigationHandler implements EventListener {
   private final LoseMenu navigator;

   MenuNavigationHandler(LoseMenu navigator) {
      this.navigator = navigator;
   }

   public final void onEvent(Event event) {
      if(event.getType() == 0) {
         switch(event.getSource().getId()) {
            case 2:
               StateManager.getInstance().phase = 0;
               StateManager.getInstance().setGameState(21);
               this.navigator.dispose();
               return;
            case 3:
               StateManager.getInstance().setGameState(14);
               this.navigator.dispose();
            default:
         }
      }
   }
}
