package star.coremodule.ui;

import javax.swing.JDialog;

import star.coremodule.SimulationProcessObject;

/** Stand-in for the host program's API: a dialog that works on the open simulation. */
public abstract class BasicDialog extends JDialog {
    public abstract void update(SimulationProcessObject simulationProcessObject);
}
