package shell;

import javax.swing.SwingUtilities;

import star.common.Simulation;

public class ProcessThread extends Thread {
    private ShellPanel parent;
    public AbortDialog abortDialog;

    private Simulation sim;

    public ProcessThread(ShellPanel par) {
        parent = par;
    }

    /**
     * abortDialog exists only once run() has started; before that, the other methods would
     * dereference null.
     */
    public void run() {
        abortDialog = new AbortDialog(this);
    }
    
    /**
     * The window is disposed on the event thread. A dispose from the calling thread can wait
     * forever when an abort disposes the window on the event thread at the same time.
     */
    public void closeWindow() {
    	SwingUtilities.invokeLater(abortDialog::dispose);
    }

    public void killASG() {
        // The parent is told to stop first, then the dialog is disposed.
        parent.killASG();
        abortDialog.dispose();
    }
    
    public void appendString(String s) {
        abortDialog.appendString(s);
    }
}
