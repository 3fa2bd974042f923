/*
 * Shows a ShellPanel in a dialog titled "Generate Shells". The panel is built once, and each
 * simulation given to update goes to the panel before the dialog is resized.
 */
package shell;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;

/**
 * The dialog of ShellAction: holds a ShellPanel and passes it the simulation.
 */
public class ShellDialog extends BasicDialog {
    ShellPanel _shellPanel;

    public ShellDialog() {
        try {
            _shellPanel = new ShellPanel();
        } catch (XMLStreamException | IOException ex) {
            throw new IllegalStateException(ex);
        }
        setTitle("Generate Shells");
        getContentPane().add(_shellPanel);
    }

    @Override
    public void update(SimulationProcessObject sdo) {
        _shellPanel.update(sdo);
        // Resizes the dialog to the panel's new content.
        pack();
    }
}
