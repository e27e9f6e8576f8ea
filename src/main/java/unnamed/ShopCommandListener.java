/*
 * Routes menu events for a screen of buyable slots. Type-0 events 42 and 43 change the game state
 * and refresh the menu. Type-4 events 16 and 18 move the cursor on page 3, and events 19, 54, 66
 * and 78 act on slots 0 to 3. Slot states are the characters '0', '1' and '2';
 * GameConfig.selectedIndex records the slot last set to '2'.
 */
package unnamed;

final class ShopCommandListener implements EventListener {
  private final Menu menu;

  ShopCommandListener(Menu menu) {
    this.menu = menu;
  }

  public final void onEvent(Event event) {
    if (event.getType() == 0) {
      switch(event.getSource().getId()) {
        case 42:
          // The menu is refreshed after each state change so it reflects the new state.
          StateManager.getInstance().setGameState(22);
          this.menu.refresh();
          return;
        case 43:
          StateManager.getInstance().setGameState(15);
          this.menu.refresh();
          return;
        default:
          return;
      }
    } else {
      if (event.getType() == 4) {
        switch(event.getSource().getId()) {
          case 16:
            ((Cursor) Bounds.getElement(Menu.getPages(this.menu), 3))
                .moveTo(2, 2);
            return;
          case 18:
            ((Cursor) Bounds.getElement(Menu.getPages(this.menu), 3))
                .moveTo(5, 5);
            return;
          case 19:
            // Slot 0 costs nothing: it only moves from '1' to '2'.
            if (Menu.stateAt(0) == '1') {
              this.menu.setState(0, '2');
              GameConfig.selectedIndex = 0;
            }
            break;
          case 54:
            // Slot 1 in state '0' with at least 400 in screenBase: 400 is subtracted (1000 leaves
            // 600), the slot becomes '2', is selected and the menu is marked changed. In state '1'
            // it is just set to '2' and selected. In state '0' with less than 400, the menu is
            // flagged pending and rebuilt, and the state stays unchanged.
            if (Menu.stateAt(1) == '0'
                && GameConfig.screenBase >= 400) {
              this.menu.setState(1, '2');
              GameConfig.selectedIndex = 1;
              this.menu.changed = true;
              GameConfig.screenBase -= 400;
            } else if (Menu.stateAt(1) == '1') {
              this.menu.setState(1, '2');
              GameConfig.selectedIndex = 1;
            } else if (Menu.stateAt(1) == '0'
                && GameConfig.screenBase < 400) {
              Menu.setPending(this.menu, true);
              this.menu.rebuild();
            }
            break;
          case 66:
            // Same three-way rule as slot 1, with an amount of 1500.
            if (Menu.stateAt(2) == '0'
                && GameConfig.screenBase >= 1500) {
              GameConfig.screenBase -= 1500;
              this.menu.changed = true;
              this.menu.setState(2, '2');
              GameConfig.selectedIndex = 2;
            } else if (Menu.stateAt(2) == '1') {
              this.menu.setState(2, '2');
              GameConfig.selectedIndex = 2;
            } else if (Menu.stateAt(2) == '0'
                && GameConfig.screenBase < 1500) {
              Menu.setPending(this.menu, true);
              this.menu.rebuild();
            }
            break;
          case 78:
            // Same three-way rule again for slot 3, with an amount of 2000.
            if (Menu.stateAt(3) == '0'
                && GameConfig.screenBase >= 2000) {
              GameConfig.screenBase -= 2000;
              this.menu.changed = true;
              this.menu.setState(3, '2');
              GameConfig.selectedIndex = 3;
            } else if (Menu.stateAt(3) == '1') {
              this.menu.setState(3, '2');
              GameConfig.selectedIndex = 3;
            } else if (Menu.stateAt(3) == '0'
                && GameConfig.screenBase < 2000) {
              Menu.setPending(this.menu, true);
              this.menu.rebuild();
            }
        }
      }

    }
  }
}
