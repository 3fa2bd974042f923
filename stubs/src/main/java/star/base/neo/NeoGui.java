package star.base.neo;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** Stand-in for the host program's API: small helpers for building its dialogs. */
public class NeoGui {
    /** A label with its mnemonic, followed by the component it names. */
    public static Box createNamedHorizontalPair(String name, char mnemonic, JComponent component) {
        JLabel label = new JLabel(name);
        label.setDisplayedMnemonic(mnemonic);
        label.setLabelFor(component);
        Box pair = Box.createHorizontalBox();
        pair.add(label);
        pair.add(Box.createHorizontalStrut(6));
        pair.add(component);
        return pair;
    }

    /** The window that has the focus, or null. */
    public static Component getTopComponent() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
