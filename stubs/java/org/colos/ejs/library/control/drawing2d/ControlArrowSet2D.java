// Stand-in for org.colos.ejs.library.control.drawing2d.ControlArrowSet2D (a library no registry
// serves): a set of arrows, each from (x, y) to (x + sizeX, y + sizeY * scaley).
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.Set;

public class ControlArrowSet2D extends ControlShapeSet2D {
  public ControlArrowSet2D() { super(Set.ARROW); }
}
