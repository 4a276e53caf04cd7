// Stand-in for org.colos.ejs.library.control.swing.ControlTwoStateButton (a library no registry
// serves): a button that follows a boolean variable; while it is true the button shows imageOn and
// a click runs actionOn, while false imageOff and actionOff.
package org.colos.ejs.library.control.swing;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlTwoStateButton extends ControlElement {
  private final JButton button = new JButton();
  private boolean state;
  private Icon imageOn, imageOff;

  public ControlTwoStateButton() {
    button.addActionListener(event -> userChange("variable", !state, state ? "actionOn" : "actionOff"));
  }

  @Override
  public Object getObject() { return button; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "variable" -> state = toBoolean(value);
      case "imageOn" -> imageOn = new ImageIcon(ControlTwoStateButton.class.getResource((String) value));
      case "imageOff" -> imageOff = new ImageIcon(ControlTwoStateButton.class.getResource((String) value));
      default -> { return; }
    }
    button.setIcon(state ? imageOn : imageOff);
  }
}
