/*
 * Passes events of type 4 to the owning pane, using the source component's id as the item to use.
 */
package unnamed;

final class ItemUseHandler implements EventListener {
   private final Pane owner;

   ItemUseHandler(Pane owner) {
      this.owner = owner;
   }

   public final void onEvent(Event event) {
      if(event.getType() == 4) {
         this.owner.useItem(event.getSource().getId());
      }
   }
}
