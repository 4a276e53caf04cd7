// Stand-in for org.colos.ejs.library.control.swing.ControlPanel (a library no registry serves): a
// panel that holds other elements.
package org.colos.ejs.library.control.swing;

import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;

public class ControlPanel extends ControlElement {
  private final JPanel panel = new JPanel();

  @Override
  public Object getObject() { return panel; }

  @Override
  protected void set(String property, Object value) {
    // Only "layout" is applied here; properties such as "background" are ignored, unlike the
    // library's ControlPanel, which applies them to the panel.
    if ("layout".equals(property)) setLayout(panel, value);
  }
}
