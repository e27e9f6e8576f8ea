/*
 * A tabbed container whose children are TabPanes, each pairing a TabPage header with a Cursor
 * content area. The tabs, selected index, alignment and gap all come from a binary record. layout
 * sets the header-strip height from the tallest header, places content below the strip and lines
 * the headers up by alignment. paint draws the open content first, then the headers. The focused
 * flag picks the input mode: when true, keys move between headers, and otherwise keys and pointer
 * events go to the open content, with some unhandled keys passing focus back to the headers.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TabControl extends ContainerWidget {
   private Vector tabs;
   /**
    * Index of the open tab; -1 or a value past the end means none is open, and this is checked
    * before content is used.
    */
   private int selectedIndex;
   /**
    * True while the header strip, not the open tab's content, takes key input.
    */
   private boolean focused;
   /**
    * Height of the tallest header, which is also the y offset of the content area; layout only
    * ever raises it.
    */
   private int headerHeight;
   private int alignment;
   private int startX;
   private int gap;
   /**
    * Header drawn with the focus highlight: a press sets it without switching tabs, and selectTab
    * moves it to the selected index.
    */
   private int highlightedIndex;

   public TabControl(int id) {
      super(id);
      this.tabs = new Vector();
      this.selectedIndex = 0;
      this.focused = false;
      this.headerHeight = 0;
      this.alignment = 2;
      this.highlightedIndex = 0;
   }

   /**
    * Each tab gets the same listener, so its events reach the same handler as this control's.
    */
   public final void setListener(EventListener listener) {
      super.setListener(listener);

      for(int i = 0; i < this.tabs.size(); ++i) {
         Component tab = (Component)this.tabs.elementAt(i);
         tab.setListener(listener);
      }

   }

   public final void reset() {
      super.reset();

      for(int i = 0; i < this.tabs.size(); ++i) {
         TabPane tab = (TabPane)this.tabs.elementAt(i);
         tab.reset();
      }

   }

   /**
    * Returns the open tab's content, or null when the index is out of range.
    */
   private Cursor currentTab() {
      return this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()?this.getTabEntry(this.selectedIndex):null;
   }

   /**
    * Each TabPane keeps its content in pageContent and its header in tabData.
    */
   private Cursor getTabEntry(int index) {
      return ((TabPane)this.tabs.elementAt(index)).pageContent;
   }

   private TabPage getTabBody(int index) {
      return ((TabPane)this.tabs.elementAt(index)).tabData;
   }

   /**
    * Headers are painted after the content so they overlap it, and a header is highlighted only
    * when this control has focus and header mode is on.
    */
   public final void paint(Graphics g) {
      if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         this.getTabEntry(this.selectedIndex).drawContent(g);
      }

      for(int i = 0; i < this.tabs.size(); ++i) {
         TabPage tab = this.getTabBody(i);
         if(this.selectedIndex != i) {
            tab.draw(g, i == this.highlightedIndex && this.focused && this.hasFocus());
         }
      }

      // the selected tab header is drawn last so it lies on top
      if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         TabPage selected;
         (selected = this.getTabBody(this.selectedIndex)).draw(g, this.selectedIndex == this.highlightedIndex && this.focused && this.hasFocus());
      }

   }

   /**
    * In header mode, action 6 passes focus to the open content, and actions 2 and 5 step left or
    * right with wraparound: with 3 tabs, 2 from index 0 gives 2 and 5 from index 2 gives 0. In
    * content mode the content sees the key first, and only keys it leaves unhandled are treated
    * here.
    */
   public final boolean handleKey(int keyCode, int action) {
      boolean handled = false;
      int next;
      if(this.focused && this.tabs.size() > 0) {
         next = this.selectedIndex;
         if(action == 6) {
            this.focused = false;
            this.getTabEntry(this.selectedIndex).setFocusState(true);
            return true;
         }

         if(action == 2) {
            if(--next < 0) {
               next = this.tabs.size() - 1;
            }
         } else if(action == 5) {
            ++next;
            if(next > this.tabs.size() - 1) {
               next = 0;
            }
         }

         if(this.selectedIndex != next) {
            this.selectTab(next);
            handled = true;
         }
      } else if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         Cursor entry;
         // An unhandled action 1 moves focus up from the content to the header strip without
         // changing tabs.
         if(!(handled = (entry = this.getTabEntry(this.selectedIndex)).handleKey(keyCode, action)) && action == 1) {
            handled = true;
            this.getTabEntry(this.selectedIndex).setFocusState(false);
            this.focused = true;
         } else if(!handled && (action == 2 || action == 5) && this.tabs.size() > 1) {
            this.focused = true;
            if(action == 2 && this.selectedIndex > 0 || action == 5 && this.selectedIndex < this.tabs.size() - 1) {
               this.getTabEntry(this.selectedIndex).setFocusState(false);
               if(action == 2) {
                  this.getTabEntry(this.selectedIndex - 1).setFocusState(true);
               } else {
                  this.getTabEntry(this.selectedIndex + 1).setFocusState(true);
               }
            }

            return this.handleKey(keyCode, action);
         }
      }

      return handled;
   }

   /**
    * Coordinates are made local to this control. Pressing a header only highlights it and enters
    * header mode, because the switch happens on release. Pressing below the strip leaves header
    * mode and passes the press to the open content.
    */
   public final boolean handlePress(int x, int y) {
      x -= this.getX();
      y -= this.getY();
      if(Geometry.isPointInRect(0, 0, this.getWidth(), this.headerHeight, x, y)) {
         for(int i = 0; i < this.tabs.size(); ++i) {
            TabPage tab;
            if(Geometry.isPointInRect((tab = this.getTabBody(i)).getX(), 0, tab.getWidth(), this.headerHeight, x, y)) {
               this.highlightedIndex = i;
               this.focused = true;
               return true;
            }
         }
      } else if(Geometry.isPointInRect(0, this.headerHeight, this.getWidth(), this.getHeight() - this.headerHeight, x, y)) {
         this.focused = false;
         if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
            return this.getTabEntry(this.selectedIndex).handlePress(x, y);
         }
      }

      return false;
   }

   public final boolean handleRelease(int x, int y) {
      x -= this.getX();
      y -= this.getY();
      if(Geometry.isPointInRect(0, 0, this.getWidth(), this.headerHeight, x, y)) {
         for(int i = 0; i < this.tabs.size(); ++i) {
            TabPage tab;
            // Releasing over a different header switches to it unless Cursor.locked is set;
            // releasing over the tab already open does nothing.
            if(i != this.selectedIndex && Geometry.isPointInRect((tab = this.getTabBody(i)).getX(), 0, tab.getWidth(), this.headerHeight, x, y) && !Cursor.locked) {
               this.selectTab(i);
               return true;
            }
         }
      } else if(Geometry.isPointInRect(0, this.headerHeight, this.getWidth(), this.getHeight() - this.headerHeight, x, y) && this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         this.focused = false;
         return this.getTabEntry(this.selectedIndex).handleRelease(x, y);
      }

      return false;
   }

   public final boolean handleDrag(int x, int y) {
      x -= this.getX();
      y -= this.getY();
      // A drag reaches the content only when it falls in the area below the header strip.
      if(!Geometry.isPointInRect(0, 0, this.getWidth(), this.headerHeight, x, y) && Geometry.isPointInRect(0, this.headerHeight, this.getWidth(), this.getHeight() - this.headerHeight, x, y) && this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         return this.getTabEntry(this.selectedIndex).handleDrag(x, y);
      }

      return false;
   }

   /**
    * Marks only the chosen header as selected, removes focus from the new content and moves the
    * highlight to it. Callers pass indices that are already wrapped or taken from the tab list.
    */
   private void selectTab(int index) {
      this.selectedIndex = index;

      int i;
      for(i = 0; i < this.tabs.size(); ++i) {
         TabPage tab = this.getTabBody(i);
         if(index == i) {
            tab.setSelected(true);
         } else {
            tab.setSelected(false);
         }
      }

      if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         i = this.selectedIndex;
         Cursor entry = this.getTabEntry(i);
         entry.setFocusState(false);
      }

      this.highlightedIndex = this.selectedIndex;
   }

   /**
    * Content gets focus only when this control gains focus outside header mode; in every other
    * case its focus is removed. When no tab is open, only the base call runs.
    */
   public final void setFocusState(boolean focus) {
      super.setFocusState(focus);
      if(this.currentTab() == null) {
         return;
      }
      if(focus && !this.focused) {
         this.currentTab().setFocusState(true);
      } else {
         this.currentTab().setFocusState(false);
      }

   }

   /**
    * Tabs that are not selected are entered first and the selected one last, then selectTab
    * refreshes the header states. The control always starts in header mode.
    */
   public final void onEnter() {
      super.onEnter();

      for(int i = 0; i < this.tabs.size(); ++i) {
         Cursor entry = this.getTabEntry(i);
         if(i != this.selectedIndex) {
            entry.onEnter();
         }
      }

      if(this.tabs.size() > 0 && this.selectedIndex != -1) {
         this.getTabEntry(this.selectedIndex).onEnter();
         this.selectTab(this.selectedIndex);
      }

      this.focused = true;
   }

   /**
    * Mirrors onEnter: the other tabs exit first and the selected tab exits last.
    */
   public final void onExit() {
      super.onExit();

      for(int i = 0; i < this.tabs.size(); ++i) {
         Cursor entry = this.getTabEntry(i);
         if(i != this.selectedIndex) {
            entry.onExit();
         }
      }

      if(this.selectedIndex != -1 && this.selectedIndex < this.tabs.size()) {
         this.getTabEntry(this.selectedIndex).onExit();
      }

   }

   /**
    * Headers are laid out first so their sizes give the strip height and total width, and gaps
    * fall only between tabs: 3 headers of 40 with a gap of 4 total 128.
    */
   public final void layout() {
      super.layout();
      int totalWidth = 0;

      int i;
      TabPage tab;
      for(i = 0; i < this.tabs.size(); ++i) {
         (tab = this.getTabBody(i)).layout();
         if(this.headerHeight < tab.getHeight()) {
            this.headerHeight = tab.getHeight();
         }

         totalWidth += tab.getWidth();
      }

      if(this.tabs.size() > 0) {
         totalWidth += this.gap * (this.tabs.size() - 1);
      }

      // 2 = centered, 0 = left, otherwise right
      if(this.alignment == 2) {
         // Centred example: a width of 200 and a total of 128 give startX = 72 >> 1 = 36. A header
         // row wider than the control gives a negative start.
         this.startX = this.getWidth() - totalWidth >> 1;
      } else if(this.alignment == 0) {
         this.startX = 0;
      } else {
         this.startX = this.getWidth() - totalWidth;
      }

      // Each content area takes the full width and the height left below the strip, and is placed
      // at y = headerHeight.
      for(i = 0; i < this.tabs.size(); ++i) {
         Cursor entry;
         (entry = this.getTabEntry(i)).setWidthMode(2);
         entry.setHeightMode(2);
         entry.setWidth(this.getWidth());
         entry.setHeight(this.getHeight() - this.headerHeight);
         entry.layout();
         entry.setPosition(0, this.headerHeight);
      }

      // A header's x is startX plus the widths of the headers before it plus one gap for each of
      // them. With startX 36, widths of 40 and a gap of 4, tab 2 sits at 36 + 80 + 8 = 124. Its y
      // aligns its bottom with the bottom of the strip.
      for(i = 0; i < this.tabs.size(); ++i) {
         tab = this.getTabBody(i);
         int x = this.startX;
         if(i >= 0 && i < this.tabs.size()) {
            for(int j = 0; j < i; ++j) {
               x += this.getTabBody(j).getWidth();
            }

            if(i > 0) {
               x += this.gap * i;
            }
         }

         tab.setX(x);
         tab.setY(this.headerHeight - tab.getHeight());
      }

   }

   /**
    * The children counted and returned here are the TabPane objects themselves.
    */
   public final int getChildCount() {
      return this.tabs.size();
   }

   public final Component getChild(int index) {
      return (Component)this.tabs.elementAt(index);
   }

   public final int getFirstIndex() {
      return 0;
   }

   public final int getLastIndex() {
      return 0;
   }

   public final int indexOfChild(Component child) {
      return this.tabs.indexOf(child);
   }

   public final void selectChild(int index, boolean focus) {
      this.selectTab(index);
   }

   /**
    * Releases the children of each tab's content, not the tabs themselves.
    */
   public final void releaseChildren() {
      for(int i = 0; i < this.tabs.size(); ++i) {
         this.getTabEntry(i).releaseChildren();
      }

   }

   /**
    * Reads the base fields, then the tab Vector built through MenuObjectFactory, then a one-byte
    * unsigned selected index, a one-byte signed alignment and a two-byte gap. Each tab is made a
    * child of this control as soon as the list is read. The stream is returned for further
    * reading.
    */
   public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
      super.readFrom(in);
      this.tabs = (Vector)ValueReader.readValue(in, MenuObjectFactory.getInstance());

      for(int i = 0; i < this.tabs.size(); ++i) {
         ((TabPane)this.tabs.elementAt(i)).setParent(this);
      }

      this.selectedIndex = Bounds.readUnsigned(in, 1);
      this.alignment = Bounds.readSigned(in, 1);
      this.gap = Bounds.readUnsigned(in, 2);
      return in;
   }

   public final String toString() {
      return (new StringBuffer()).append("TabControl: ").append(this.getId()).toString();
   }
}
