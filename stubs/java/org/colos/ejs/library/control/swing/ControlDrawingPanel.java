// Stand-in for org.colos.ejs.library.control.swing.ControlDrawingPanel (a library no registry
// serves): the panel that the drawing sets are drawn in.
package org.colos.ejs.library.control.swing;

import java.util.List;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.DrawingPanel2D;

public class ControlDrawingPanel extends ControlElement {
  private static final List<String> BOUNDS = List.of("minimumX", "maximumX", "minimumY", "maximumY");
  private final DrawingPanel2D panel = new DrawingPanel2D();
  private final double[] bounds = {-1, 1, -1, 1};

  @Override
  public Object getObject() { return panel; }

  /** The panel shows the bounds as they are: autoscale is off in this view. */
  @Override
  protected void set(String property, Object value) {
    int bound = BOUNDS.indexOf(property);
    if (bound >= 0) {
      bounds[bound] = toDouble(value);
      panel.setPreferredMinMax(bounds[0], bounds[1], bounds[2], bounds[3]);
    }
    else if ("square".equals(property)) panel.setSquareAspect(toBoolean(value));
  }
}
