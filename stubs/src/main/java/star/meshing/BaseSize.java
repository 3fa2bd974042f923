package star.meshing;

import star.common.MeshContinuum;
import star.common.ModelObject;
import star.common.Units;

/** Stand-in for the host program's API: a mesh continuum's base size. */
public class BaseSize extends ModelObject {
    public double value;
    public Units units;

    public BaseSize(MeshContinuum continuum) {
        super(continuum.getSimulation(), "Base size of " + continuum.getPresentationName());
    }

    public void setUnits(Units units) {
        this.units = units;
        report(getPresentationName() + " in " + units);
    }

    public void setValue(double value) {
        this.value = value;
        report(getPresentationName() + " set to " + value + " " + units);
    }
}
