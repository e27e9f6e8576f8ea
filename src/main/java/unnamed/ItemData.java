/*
 * A changeable record with a name, label, integer value and a list of child records. Its setters
 * and clear are protected on a final class, so only package code can build or reset it, while the
 * getters are public.
 */
package unnamed;

import java.util.Vector;

public final class ItemData {
   private String name;
   private String label;
   private int value;
   private Vector children;

   protected ItemData() {
      this.children = new Vector();
   }

   /**
    * Clears the name, label and children but keeps the value, and the same Vector is reused.
    */
   protected final void clear() {
      this.name = null;
      this.label = null;
      this.children.removeAllElements();
   }

   protected final void setLabel(String label) {
      this.label = label;
   }

   protected final void setValue(int value) {
      this.value = value;
   }

   protected final void setName(String name) {
      this.name = name;
   }

   protected final void addChild(ItemData child) {
      this.children.addElement(child);
   }

   public final String getName() {
      return this.name;
   }

   public final int getValue() {
      return this.value;
   }

   public final String getLabel() {
      return this.label;
   }
}
