// Stand-in for org.colos.ejs.library.control.drawing2d.ControlSpringSet2D (a library no registry
// serves): a set of springs, each from (x, y) along (sizeX, sizeY) with the given radius.
package org.colos.ejs.library.control.drawing2d;

import org.opensourcephysics.drawing2d.Set;

public class ControlSpringSet2D extends ControlShapeSet2D {
  public ControlSpringSet2D() { super(Set.SPRING); }
}
