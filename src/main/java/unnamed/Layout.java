package unnamed;

/**
 * Places the children of a container. scaleToScreen is called once, right after readFrom, to
 * adapt the stored design values to the screen.
 */
public interface Layout extends Serializable {
    void layoutContainer(Component container);

    void scaleToScreen();

    int getPreferredWidth(ContainerWidget container);

    int getPreferredHeight(ContainerWidget container);
}
