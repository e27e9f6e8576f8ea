package unnamed;

/** Makes the menu objects of a .menuex stream from their class ids (see Bounds.loadMenu). */
public final class MenuObjectFactory extends ValueReader {
    private static MenuObjectFactory instance;

    private MenuObjectFactory() {
    }

    public static MenuObjectFactory getInstance() {
        if (instance == null) {
            instance = new MenuObjectFactory();
        }
        return instance;
    }

    /** Controls get the id read before their record; the other ids are not in use. */
    public final Serializable createObject(int classId, int id, int aux) {
        switch (classId) {
            case 1000:
                return new Cursor(id);
            case 1001:
                return new Label(id);
            case 1002:
                return new ImageControl(id);
            case 1003:
                return new ToggleIconControl(id);
            case 1005:
                return new TabControl(id);
            case 1006:
                return new LinearLayout();
            case 1007:
                return new GridArrangerLayout();
            case 1008:
                return new LinearLayoutManager();
            case 1009:
                return new LayoutConstraint();
            case 1010:
                return new MoveEffect();
            case 1011:
                return new PatrolBehavior();
            case 1013:
                return new TabPane(id);
            default:
                return null;
        }
    }
}
