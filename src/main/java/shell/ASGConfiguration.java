/*
 * Holds the shell generation settings as package-visible fields with no methods, so other classes
 * in the package read and write them directly.
 */
package shell;

public class ASGConfiguration {
    int _importInRegionsParts;

    boolean _usePartikularThickness;

    double _thickness;
    double _mulStepLength;
    double _mulConcave;
    double _mulConvex;
    double _wrapperBaseSize;
    double _wrapperScaleFactor;

    int _numberOfLayers;
    int _specMethod;

    boolean _changeOrientation;
    boolean _useMeshChecks;
    boolean _useWrapper;
}
