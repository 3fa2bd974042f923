package star.base.neo;

import javax.swing.JTextField;

/** Stand-in for the host program's API: a text field holding a double. */
public class NeoDoubleField extends JTextField {
    public NeoDoubleField(double value) {
        super(String.valueOf(value), 6);
    }

    public double getDoubleValue() {
        return Double.parseDouble(getText().trim());
    }

    public void setValue(double value) {
        setText(String.valueOf(value));
    }
}
