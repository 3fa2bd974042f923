package star.meshing;

import star.common.FeatureCurve;
import star.common.MeshContinuum;
import star.common.ModelObject;
import star.common.Region;
import star.common.Simulation;

/** Stand-in for the host program's API: runs the meshers. No mesh is made here. */
public class MeshPipelineController extends ModelObject {
    public MeshPipelineController(Simulation simulation) {
        super(simulation, "Mesh pipeline");
    }

    /** Meshes the regions of every continuum that has a meshing model; each gets a feature curve. */
    public void generateSurfaceMesh() {
        for (MeshContinuum continuum : getSimulation().getContinuumManager().continua) {
            if (continuum.models.isEmpty()) {
                continue;
            }
            for (Region region : continuum.regions) {
                region.getFeatureCurveManager().add(new FeatureCurve());
                report("Generated surface mesh of region " + region.getPresentationName() + " in "
                        + continuum.getPresentationName());
            }
        }
    }
}
