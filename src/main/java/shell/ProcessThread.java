package shell;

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
    
    public void closeWindow() {
    	abortDialog.dispose();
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
