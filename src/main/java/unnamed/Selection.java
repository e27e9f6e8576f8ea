package unnamed;

/** The initially selected level and car of the menus; -1 means none. */
final class Selection {
    static int level = -1;
    static int car = -1;

    static void setLevel(int value) {
        level = value;
    }

    static void setCar(int value) {
        car = value;
    }
}
