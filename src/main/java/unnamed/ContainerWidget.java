/*
 * Base for components that hold indexed children, adding a depth-first search by id across nested
 * containers.
 */
package unnamed;

public abstract class ContainerWidget extends Component {
   public ContainerWidget(int id) {
      super(id);
   }

   public abstract int getChildCount();

   public abstract Component getChild(int index);

   public abstract int getFirstIndex();

   public abstract int getLastIndex();

   public abstract int indexOfChild(Component child);

   public abstract void selectChild(int index, boolean focus);

   public abstract void releaseChildren();

   /**
    * If a direct child has the id, that child is selected without focus and this container is
    * returned. Otherwise each child container is searched in order and the first hit is returned,
    * or null if nothing matches. The result is the parent of the match, not the match itself.
    */
   public final ContainerWidget findById(int id) {
      ContainerWidget found;
      for(int i = 0; i < this.getChildCount(); ++i) {
         if(this.getChild(i).getId() == id) {
            this.selectChild(i, false);
            return this;
         }

         if(this.getChild(i) instanceof ContainerWidget) {
            ContainerWidget child = (ContainerWidget)this.getChild(i);
            if((found = child.findById(id)) != null) {
               return found;
            }
         }
      }

      return null;
   }
}
