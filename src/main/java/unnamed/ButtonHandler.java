/*
 * Closes the owning menu when the control with id 4 sends an event of type 0, clearing the menu's
 * pending flag first.
 */
package unnamed;

final class ButtonHandler implements EventListener {
   private final Menu owner;

   ButtonHandler(Menu owner) {
      this.owner = owner;
   }

   public final void onEvent(Event event) {
      if(event.getType() == 0) {
         switch(event.getSource().getId()) {
            case 4:
               Menu.setPending(this.owner, false);
               this.owner.close();
            default:
         }
      }
   }
}
