package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the host program's API: a region's feature curves. */
public class FeatureCurveManager extends ModelObject {
    private final List<FeatureCurve> featureCurves = new ArrayList<>();

    public FeatureCurveManager(Region region) {
        super(region.getSimulation(), "Feature curves of " + region.getPresentationName());
    }

    public void add(FeatureCurve featureCurve) {
        featureCurves.add(featureCurve);
    }

    /** A copy: the caller may change it. */
    public Collection<FeatureCurve> getFeatureCurves() {
        return new ArrayList<>(featureCurves);
    }

    public void deleteChildren(Collection<FeatureCurve> children) {
        featureCurves.removeAll(children);
        report("Deleted " + children.size() + " of the " + getPresentationName());
    }
}
