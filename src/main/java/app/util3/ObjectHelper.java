/*
 * Null-tolerant equality plus a builder that renders an object as "ClassName{name=value, ...}".
 * ToStringHelper collects the values in a singly linked list of ValueNodes that starts with an
 * empty head sentinel. addValue appends at tail, and toString walks from head.next, so fields
 * print in the order they were added.
 */
package app.util3;

import java.util.Arrays;

public final class ObjectHelper {
    public static boolean equal(Object a, Object b) {
        // Two nulls are equal by the identity check, and a null a with a non-null b is unequal
        // without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object self) {
        // Uses the simple class name, which is empty for anonymous classes.
        return new ToStringHelper(self.getClass().getSimpleName());
    }


    public static final class ToStringHelper {
        public final String className;
        public final ValueNode head = new ValueNode();
        public ValueNode tail;

        public ToStringHelper(String str) {
            this.tail = this.head;
            this.className = str;
        }

        public final void addBoolean(String str, boolean z) {
            addValue(String.valueOf(z), str);
        }

        /**
         * The value comes first and the name second, unlike addBoolean.
         */
        public final void addValue(Object obj, String str) {
            ValueNode valueNode = new ValueNode();
            this.tail.next = valueNode;
            this.tail = valueNode;
            valueNode.value = obj;
            valueNode.name = str;
        }

        @Override
        public final String toString() {
            StringBuilder append = new StringBuilder(32).append(this.className).append('{');
            String str = "";
            for (ValueNode valueNode = this.head.next; valueNode != null; valueNode = valueNode.next) {
                Object obj = valueNode.value;
                append.append(str);
                // The separator is empty before the first entry and ", " from then on, so no
                // leading comma is printed.
                str = ", ";
                String str2 = valueNode.name;
                // Entries with a null name print only their value.
                if (str2 != null) {
                    append.append(str2).append('=');
                }
                if (obj == null || !obj.getClass().isArray()) {
                    append.append(obj);
                } else {
                    // The array is wrapped in an Object[] so deepToString formats primitive and
                    // nested arrays alike, then the outer brackets are cut off: an int[]{1, 2}
                    // gives "[[1, 2]]" and prints as "[1, 2]".
                    String arrays = Arrays.deepToString(new Object[]{obj});
                    append.append(arrays, 1, arrays.length() - 1);
                }
            }
            return append.append('}').toString();
        }


        public static final class ValueNode {
            public String name;
            public ValueNode next;
            public Object value;
        }
    }
}
