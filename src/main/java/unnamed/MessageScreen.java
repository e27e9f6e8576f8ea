/*
 * A full-screen text page whose scrollable text box is built once in the constructor; painting
 * clears to black, draws the box 25 pixels down and puts the title at the top. Key and pointer
 * input go straight to the text box, and soft key 1 switches the game to state 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends SoftKeyPanel implements SoftKeyListener {
  private int topY;
  private int lineHeight;
  private ScrollableTextBox textBox;
  private String title;

  public MessageScreen(Font font, String caption, String label, String title, String text) {
    super(null, label);
    // The arrow image is loaded only while the text box is built and released right after.
    GameConfig.pauseArrowImage.load();
    this.title = title;
    // With screenWidth 320 and a 20-pixel font height, the fourth size argument is 320 - 20 - 25 =
    // 275.
    this.textBox = new ScrollableTextBox(text, font, GameConfig.screenHeight,
        GameConfig.screenWidth - (0 + this.getFontHeight()) - 25,
        GameConfig.pauseArrowImage.get(), 0);
    this.setListener(this);
    GameConfig.pauseArrowImage.release();
  }

  protected final void paintContent(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);

    this.getFontHeight();
    // Both layout fields are reset to 0 on every paint, so the text box always starts at y 25.
    this.lineHeight = 0;
    this.topY = 0;
    this.textBox.paint(graphics, 0, this.topY + 25);
    GameConfig.smallFont.setColor(0);
    GameConfig.smallFont.drawText(graphics, this.title, GameConfig.screenHeight >> 1,
        this.topY, 17);
    GameConfig.smallFont.drawText(graphics, this.title, GameConfig.screenHeight >> 1,
        this.topY, 17);
  }

  protected final void onKeyPressed(int keyCode, int gameAction) {
    this.textBox.onKey(gameAction);
  }

  protected final void onPointerDragged(int x, int y) {
    this.textBox.onPointerDragged(x, y);
  }

  protected final void onPointerDown(int x, int y) {
    this.textBox.onPointerPressed(x, y);
  }

  protected final void onPointerReleased(int x, int y) {
  }

  public final void onSoftKey(int key) {
    switch(key) {
      case 0:
        break;
      // Key 0 does nothing; key 1 changes state and releases the arrow image again.
      case 1:
        StateManager.getInstance().setGameState(2);
        GameConfig.pauseArrowImage.release();
    }

  }
}
