package star.base.neo;

import java.util.Arrays;

/** Stand-in for the host program's API: a vector of ints, such as a unit's dimensions. */
public class IntVector {
    private final int[] values;

    public IntVector(int[] values) {
        this.values = values.clone();
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
