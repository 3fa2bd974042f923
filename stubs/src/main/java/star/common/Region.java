package star.common;

import java.util.ArrayList;
import java.util.List;

import star.meshing.MeshConditionManager;

/** Stand-in for the host program's API: a region with boundaries, feature curves and mesh conditions. */
public class Region extends ModelObject {
    public final List<Boundary> boundaries = new ArrayList<>();
    public MeshContinuum meshContinuum;
    private final FeatureCurveManager featureCurveManager;

    public Region(Simulation simulation, String name) {
        super(simulation, name);
        featureCurveManager = new FeatureCurveManager(this);
        put(MeshConditionManager.class, new MeshConditionManager(this));
    }

    public FeatureCurveManager getFeatureCurveManager() {
        return featureCurveManager;
    }

    public void setMeshContinuum(MeshContinuum meshContinuum) {
        // Unlike the host program, this never adds the region to the continuum's regions.
        this.meshContinuum = meshContinuum;
        report("Region " + getPresentationName() + " uses continuum " + meshContinuum.getPresentationName());
    }
}
