/*
 * Adapts TypeDescriptor.compare to the raw Comparator interface, passing one fixed options object
 * into every comparison.
 */
package app.type.descriptors;

import java.util.Comparator;

class ValueComparator implements Comparator {
    private final L5.p_2 options;

    public ValueComparator(L5.p_2 options) {
        this.options = options;
    }

    @Override
    public int compare(Object obj1, Object obj2) { return TypeDescriptor.compare(options, obj1, obj2);}
}
