package star.coremodule.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;

/**
 * Stand-in for the host program's API: a menu action, named by its @StarAction, that opens a dialog
 * on the open simulation.
 */
public abstract class DialogAction extends AbstractAction {
    private SimulationProcessObject simulationProcessObject;

    public DialogAction() {
        StarAction starAction = getClass().getAnnotation(StarAction.class);
        putValue(NAME, starAction.display());
        putValue(SHORT_DESCRIPTION, starAction.hint());
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource(iconResource())));
    }

    /** The host hands each action the open simulation. */
    public void setSimulationProcessObject(SimulationProcessObject simulationProcessObject) {
        this.simulationProcessObject = simulationProcessObject;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BasicDialog dialog = createDialog();
        dialog.update(simulationProcessObject);
        dialog.setVisible(true);
    }

    protected abstract String iconResource();

    protected abstract BasicDialog createDialog();
}
