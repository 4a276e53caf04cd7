// Stand-in for org.colos.ejs.library.control.swing.ControlButton (a library no registry serves): a
// button that runs its "action".
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  private final JButton button = new JButton();

  public ControlButton() {
    button.addActionListener(event -> userChange(null, null, "action"));
  }

  @Override
  public Object getObject() { return button; }

  @Override
  protected void set(String property, Object value) {
    // Only "text" is applied here; other properties such as "image", "enabled" or "background" are
    // ignored, unlike the library's ControlButton, which applies them to the button.
    if ("text".equals(property)) button.setText((String) value);
  }
}
