package star.common;

/** Stand-in for the host program's API: a feature curve that surface meshing leaves on a region. */
public class FeatureCurve {
}
