package star.common;

import java.util.HashMap;
import java.util.Map;

import star.base.neo.IntVector;

/** Stand-in for the host program's API: the preferred units of each dimension. */
public class UnitsManager {
    private final Map<String, Units> preferred = new HashMap<>();

    public UnitsManager() {
        int[] length = new int[21];
        length[1] = 1;
        preferred.put(new IntVector(length).toString(), new Units("m"));
    }

    /** The preferred units of those dimensions, or null. */
    public Units getPreferredUnits(IntVector dimensions) {
        return preferred.get(dimensions.toString());
    }
}
