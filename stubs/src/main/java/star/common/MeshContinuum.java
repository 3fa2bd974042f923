package star.common;

import java.util.ArrayList;
import java.util.List;

import star.meshing.BaseSize;
import star.surfacewrapper.SurfaceWrapperScaleFactor;

/** Stand-in for the host program's API: a mesh continuum with its models, regions and reference values. */
public class MeshContinuum extends ModelObject {
    public final List<Class<?>> models = new ArrayList<>();
    public final List<Region> regions = new ArrayList<>();
    private final ModelObject referenceValues;

    public MeshContinuum(Simulation simulation, String name) {
        super(simulation, name);
        referenceValues = new ModelObject(simulation, "Reference values of " + name);
        referenceValues.put(BaseSize.class, new BaseSize(this));
        referenceValues.put(SurfaceWrapperScaleFactor.class, new SurfaceWrapperScaleFactor(this));
    }

    public void enable(Class<?> model) {
        models.add(model);
        report("Enabled " + model.getSimpleName() + " in " + getPresentationName());
    }

    public ModelObject getReferenceValues() {
        return referenceValues;
    }

    public void add(Region region) {
        // Unlike the host program, this does not set the region's mesh continuum; only regions
        // added here are meshed by generateSurfaceMesh.
        regions.add(region);
        report("Added region " + region.getPresentationName() + " to " + getPresentationName());
    }

    @Override
    public void setPresentationName(String name) {
        report("Renamed continuum " + getPresentationName() + " to " + name);
        super.setPresentationName(name);
    }
}
