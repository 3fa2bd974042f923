package star.meshing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Stl;
import star.base.neo.NeoObjectVector;
import star.common.Boundary;
import star.common.ModelObject;

/** Stand-in for the host program's API: a boundary in a surface representation, holding its triangles. */
public class SurfaceRepBoundary extends ModelObject {
    private final List<double[]> triangles;

    public SurfaceRepBoundary(Boundary boundary) {
        super(boundary.getSimulation(), boundary.getPresentationName());
        triangles = new ArrayList<>(boundary.triangles);
    }

    /** Writes every boundary in the vector to one ASCII STL file, one solid per boundary. */
    public void exportStlBoundary(NeoObjectVector boundaries, String fileName, boolean binary) {
        Map<String, List<double[]>> solids = new LinkedHashMap<>();
        for (Object o : boundaries) {
            SurfaceRepBoundary boundary = (SurfaceRepBoundary) o;
            solids.computeIfAbsent(boundary.getPresentationName(), name -> new ArrayList<>()).addAll(boundary.triangles);
        }
        Stl.write(fileName, solids);
        report("Exported boundaries " + solids.keySet() + " to " + fileName);
    }
}
