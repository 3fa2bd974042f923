package star.surfacewrapper;

/** Stand-in for the host program's API: the surface wrapper, a meshing model a continuum can enable. */
public class SurfaceWrapperMeshingModel {
}
