package unnamed;

/** An entry of the left and right lists kept in GameConfig; no member of it is in use. */
final class ListEntry {
}
