package unnamed;

/** Told when a soft key of a SoftKeyPanel is used: 0 the left key, 1 the right key. */
interface SoftKeyListener {
    void onSoftKey(int key);
}
