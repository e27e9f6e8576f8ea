/*
 * A singly linked node holding one value and a next link, reached only through static accessors
 * whose setters return the value just stored.
 */
package unnamed;

final class ListNode {
    private Object value;

    private ListNode next;

    static Object getValue(ListNode node) {
        return node.value;
    }

    ListNode(Queue list) {
    }

    static Object setValue(ListNode node, Object value) {
        node.value = value;
        return value;
    }

    static ListNode setNext(ListNode node, ListNode next) {
        node.next = next;
        return next;
    }

    static ListNode getNext(ListNode node) {
        return node.next;
    }
}
