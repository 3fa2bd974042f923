package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

/** Stand-in for the host program's API: a vector of model objects. */
public class NeoObjectVector extends Vector<Object> {
    public NeoObjectVector(Object[] objects) {
        super(Arrays.asList(objects));
    }
}
