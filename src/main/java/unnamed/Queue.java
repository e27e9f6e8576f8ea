/*
 * A first-in, first-out queue built on singly linked ListNode objects. New values are appended at
 * the tail and removed from the head, and a size counter is kept in step with each change.
 */
package unnamed;

public final class Queue {
   private ListNode head = null;
   private ListNode tail = null;
   private int size;

   private boolean isEmpty() {
      return this.head == null;
   }

   public final int getSize() {
      return this.size;
   }

   public final void enqueue(Object value) {
      ListNode node;
      ListNode.setValue(node = new ListNode(this), value);
      // An empty queue makes the new node both head and tail. Otherwise the node is linked after
      // the current tail.
      if(this.isEmpty()) {
         this.head = node;
         this.tail = node;
      } else {
         ListNode.setNext(this.tail, node);
         this.tail = node;
      }

      ++this.size;
   }

   public final Object dequeue() {
      if(!this.isEmpty()) {
         Object value = ListNode.getValue(this.head);
         this.head = ListNode.getNext(this.head);
         --this.size;
         if(this.isEmpty()) {
            // Once the last node is removed, tail is cleared too, so the next enqueue starts a
            // fresh list instead of linking onto a removed node.
            this.tail = null;
         }

         return value;
      } else {
         // Removing from an empty queue throws rather than returning null, so callers should check
         // getSize first.
         throw new RuntimeException("Queue underflow");
      }
   }

   public final void clear() {
      this.head = null;
      this.tail = null;
      this.size = 0;
   }
}
