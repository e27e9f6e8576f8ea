/*
 * Routes the main menu's button commands to game states. Events of type 0 are switched on the
 * source component's id. Each handled branch sets StateManager's next state and closes the menu
 * passed to the constructor, which disposes its window and clears the registered resources.
 */
package unnamed;

final class MenuCommandListener implements EventListener {
    private final LevelCompleteScreen menu;

    MenuCommandListener(LevelCompleteScreen menu){
        this.menu=menu;
    }
    public final void onEvent(Event e) {
        if (e.getType() == 0) {
            switch (e.getSource().getId()) {
                // Play stops music and, coming from state 9, advances originOffset only while it
                // stays below levelCount. It then goes to state 22 after a game reset when
                // screenBase is at least 400, otherwise to state 15, and resets phase to 0.
                case 5: // play
                        SoundManager.getInstance().stopPlayer();
                        if (StateManager.getInstance().getGameState() == 9) {
                            if ((GameConfig.originOffset + 1) < LevelGrid.levelCount) {
                                GameConfig.originOffset++;
                            }
                        }
                    if (GameConfig.screenBase >= 400) {
                        Game.getInstance().initialize();
                        StateManager.getInstance().setGameState(22);
                    } else {
                        StateManager.getInstance().setGameState(15);
                    }

                    StateManager.getInstance().phase = 0;
                    menu.close();
                    break;

                // Ids other than 3, 4 and 5 are ignored and the menu stays open.
                case 3: // levels
                    StateManager.getInstance().setGameState(14);
                    menu.close();
                    break;
                case 4: // help
                    StateManager.getInstance().phase = 0;
                    StateManager.getInstance().setGameState(21);
                    menu.close();
                    break;
            }
        }

    }
}
