package star.resurfacer;

/** Stand-in for the host program's API: the resurfacer, a meshing model a continuum can enable. */
public class ResurfacerMeshingModel {
}
