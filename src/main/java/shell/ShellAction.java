/*
 * Declares the Generate Shells action, whose createDialog supplies a new ShellDialog and whose
 * icon resource is sample.gif.
 */
package shell;

import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;

@StarAction(display = "Generate Shells", hint = "Generate Shells")
public class ShellAction extends DialogAction {
    private static final String ICON = "sample.gif";

    protected String iconResource() {
        return ICON;
    }

    protected BasicDialog createDialog() {
        return new ShellDialog();
    }
}
