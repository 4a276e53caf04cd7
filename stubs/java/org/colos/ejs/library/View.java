// Stand-in for org.colos.ejs.library.View (a library no registry serves): what the model, the
// simulation and the applet ask of a view.
package org.colos.ejs.library;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  ControlElement getElement(String name);
  /** The element's Swing component; for a window, its content pane. */
  Component getComponent(String name);
  void reset();
  void update();
}
