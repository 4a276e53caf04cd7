// Stand-in for org.colos.ejs.library.control.drawing2d.ControlShapeSet2D (a library no registry
// serves): a set of shapes in a drawing panel, each property a number for all of them or an array
// by element.
package org.colos.ejs.library.control.drawing2d;

import org.colos.ejs.library.control.ControlElement;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.Set;

public class ControlShapeSet2D extends ControlElement {
  private final Set set;
  private DrawingPanel2D panel;

  public ControlShapeSet2D() { this(Set.SHAPE); }

  protected ControlShapeSet2D(int kind) {
    set = new Set(kind) {
      @Override
      protected void moved(int index, double height) {
        double[] heights = ((double[]) y).clone();
        heights[index] = height;
        y = heights;
        userChange("y", heights, "dragaction");
      }
    };
  }

  @Override
  public Object getObject() { return set; }

  @Override
  protected void addTo(ControlElement parent) {
    panel = (DrawingPanel2D) parent.getObject();
    panel.addDrawable(set);
  }

  /** Every shape in this view is a RECTANGLE, so "style" is not read. */
  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "numberOfElements" -> set.numberOfElements = (int) toDouble(value);
      case "x" -> set.x = numbers(value);
      case "y" -> set.y = numbers(value);
      case "sizeX" -> set.sizeX = numbers(value);
      case "sizeY" -> set.sizeY = numbers(value);
      case "radius" -> set.radius = toDouble(value);
      case "scaley" -> set.scaleY = toDouble(value);
      case "elementposition" -> set.elementPosition = (String) value;
      case "lineColor" -> set.lineColor = toColor(value);
      case "fillColor" -> set.fillColor = toColor(value);
      case "enabledPosition" -> set.draggableY = "ENABLED_Y".equals(value);
      default -> { return; }
    }
    if (panel != null) panel.repaint();
  }

  private static Object numbers(Object value) { return value instanceof double[] ? value : toDouble(value); }
}
