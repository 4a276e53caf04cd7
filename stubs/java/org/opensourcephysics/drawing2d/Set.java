// Stand-in for org.opensourcephysics.drawing2d.Set (a library no registry serves): numberOfElements
// shapes, springs or arrows drawn in a DrawingPanel2D.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class Set {
  public static final int SHAPE = 0, SPRING = 1, ARROW = 2;
  private final int kind;
  public int numberOfElements;
  /** A Double for every element, or a double[] by element. */
  public Object x = 0.0, y = 0.0, sizeX = 1.0, sizeY = 1.0;
  public double radius = 0.1, scaleY = 1;
  /** Where (x, y) lies on a shape: "NORTH" (top middle), "SOUTH" (bottom middle) or its centre. */
  public String elementPosition = "CENTERED";
  public Color lineColor = Color.BLACK, fillColor = Color.BLACK;
  /** Whether the user may drag the shapes up and down. */
  public boolean draggableY;

  public Set(int kind) { this.kind = kind; }

  /** Called as the user drags element index to the given height. */
  protected void moved(int index, double height) { }

  static double at(Object values, int index) {
    return values instanceof double[] ? ((double[]) values)[index] : (Double) values;
  }

  private double bottom(int index) {
    double height = at(sizeY, index);
    if ("NORTH".equals(elementPosition)) return at(y, index) - height;
    if ("SOUTH".equals(elementPosition)) return at(y, index);
    return at(y, index) - height / 2;
  }

  boolean contains(int index, double worldX, double worldY) {
    return kind == SHAPE && Math.abs(worldX - at(x, index)) <= at(sizeX, index) / 2
        && worldY >= bottom(index) && worldY <= bottom(index) + at(sizeY, index);
  }

  void draw(Graphics2D g, DrawingPanel2D panel) {
    for (int i = 0; i < numberOfElements; i++) {
      double x0 = panel.toPixelX(at(x, i)), y0 = panel.toPixelY(at(y, i));
      double x1 = panel.toPixelX(at(x, i) + at(sizeX, i));
      double y1 = panel.toPixelY(at(y, i) + at(sizeY, i) * (kind == ARROW ? scaleY : 1));
      double length = Math.hypot(x1 - x0, y1 - y0);
      if (kind == SHAPE) {
        double top = panel.toPixelY(bottom(i) + at(sizeY, i));
        Rectangle2D rectangle = new Rectangle2D.Double(panel.toPixelX(at(x, i) - at(sizeX, i) / 2), top,
            x1 - x0, panel.toPixelY(bottom(i)) - top);
        g.setColor(fillColor);
        g.fill(rectangle);
        g.setColor(lineColor);
        g.draw(rectangle);
        continue;
      }
      if (length == 0) continue;
      double ux = (x1 - x0) / length, uy = (y1 - y0) / length;
      Path2D path = new Path2D.Double();
      if (kind == SPRING) {
        double wave = panel.toPixelX(radius) - panel.toPixelX(0);
        path.moveTo(x0, y0);
        for (int s = 1; s <= 160; s++) {
          double f = s / 160.0, offset = wave * Math.sin(f * 16 * Math.PI);
          path.lineTo(x0 + f * (x1 - x0) - offset * uy, y0 + f * (y1 - y0) + offset * ux);
        }
        g.setColor(lineColor);
        g.draw(path);
        continue;
      }
      double head = Math.min(10, length / 2);
      g.setColor(lineColor);
      g.draw(new Line2D.Double(x0, y0, x1, y1));
      path.moveTo(x1, y1);
      path.lineTo(x1 - ux * head - uy * head / 2, y1 - uy * head + ux * head / 2);
      path.lineTo(x1 - ux * head + uy * head / 2, y1 - uy * head - ux * head / 2);
      path.closePath();
      g.setColor(fillColor);
      g.fill(path);
    }
  }
}
