package unnamed;

/**
 * The pause menu's listener: 1 resumes (to the frozen world of state 11 when paused from there),
 * 2 replays the level, 3 goes home, and the toggle 4 switches the sound.
 */
final class MenuEventHandler implements EventListener {
    private final StateManager owner;

    MenuEventHandler(StateManager owner) {
        this.owner = owner;
    }

    public final void onEvent(Event event) {
        SoundManager sound = SoundManager.getInstance();
        if (event.getType() == 2 && event.getSource().getId() == 4) {
            sound.setMuted(!sound.isMuted());
            return;
        }
        if (event.getType() != 0) {
            return;
        }
        switch (event.getSource().getId()) {
            case 1:
                owner.setGameState(owner.getGameState() == 13 ? 11 : 3);
                if (!sound.isMuted()) {
                    sound.play(3);
                }
                break;
            case 2:
                owner.phase = 0;
                owner.setGameState(21);
                break;
            case 3:
                owner.setGameState(14);
                break;
            default:
                return;
        }
        owner.pauseAll();
    }
}
