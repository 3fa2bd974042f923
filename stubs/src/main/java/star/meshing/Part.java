package star.meshing;

import java.util.List;
import java.util.Map;

import star.common.ModelObject;
import star.common.Simulation;

/** Stand-in for the host program's API: a geometry part, holding its surfaces' triangles by name. */
public class Part extends ModelObject {
    public final Map<String, List<double[]>> surfaces;

    public Part(Simulation simulation, String name, Map<String, List<double[]>> surfaces) {
        super(simulation, name);
        this.surfaces = surfaces;
    }
}
