package star.base.neo;

import javax.swing.JTextField;

/** Stand-in for the host program's API: a text field holding an int. */
public class NeoIntegerField extends JTextField {
    public NeoIntegerField(int value) {
        super(String.valueOf(value), 4);
    }

    public int getIntegerValue() {
        return Integer.parseInt(getText().trim());
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }
}
