package star.surfacewrapper;

import star.common.MeshContinuum;
import star.common.ModelObject;

/** Stand-in for the host program's API: a mesh continuum's surface wrapper scale factor, in percent. */
public class SurfaceWrapperScaleFactor extends ModelObject {
    public double scaleFactor;

    public SurfaceWrapperScaleFactor(MeshContinuum continuum) {
        super(continuum.getSimulation(), "Surface wrapper scale factor of " + continuum.getPresentationName());
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        report(getPresentationName() + " set to " + scaleFactor + " %");
    }
}
