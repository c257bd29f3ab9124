/*
 * Sets up an array of 20 buckets for singly linked Node chains, with a threshold of 15 (20 ×
 * 0.75); size starts at zero.
 */
package app.table;

public class BucketTable {

    public Node[] buckets;
    public int threshold;
    public int size;


    public BucketTable() {

        int capacity = 20;
        buckets = new Node[capacity];
        float loadFactor = 0.75f;
        threshold = (int) (capacity * loadFactor);
    }


    public static class Node {


        public Node(int hash, int capacity, Object key, Node next) {
            this.hash = hash;
            this.value = key;
            this.next = next;
        }

        public final int hash;
        public Object value;
        public Node next;
    }



}
