// Stand-in for org.opensourcephysics.drawing2d.DrawingPanel2D (a library no registry serves): a
// Swing panel that shows the world from xmin to xmax and ymin to ymax and draws its sets there;
// the user may drag the shapes of a set that allows it up and down.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DrawingPanel2D extends JPanel {
  private final List<Set> sets = new ArrayList<>();
  private double xmin = -1, xmax = 1, ymin = -1, ymax = 1;
  private boolean square;
  private double xScale, yScale, xOrigin, yOrigin; // pixels per world unit, and where 0 falls
  private Set dragged;
  private int draggedIndex;
  private double grab; // the pointer's height above the dragged element's y

  public DrawingPanel2D() {
    setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        double worldX = toWorldX(event.getX()), worldY = toWorldY(event.getY());
        for (int s = sets.size() - 1; s >= 0 && dragged == null; s--) {
          Set set = sets.get(s);
          for (int i = 0; set.draggableY && i < set.numberOfElements && dragged == null; i++) {
            if (!set.contains(i, worldX, worldY)) continue;
            dragged = set;
            draggedIndex = i;
            grab = worldY - Set.at(set.y, i);
          }
        }
      }

      @Override
      public void mouseDragged(MouseEvent event) {
        if (dragged != null) dragged.moved(draggedIndex, toWorldY(event.getY()) - grab);
      }

      @Override
      public void mouseReleased(MouseEvent event) { dragged = null; }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
    this.xmin = xmin;
    this.xmax = xmax;
    this.ymin = ymin;
    this.ymax = ymax;
    repaint();
  }

  /** With a square aspect both axes take the same scale, and the world is centred. */
  public void setSquareAspect(boolean square) {
    this.square = square;
    repaint();
  }

  public void addDrawable(Set set) { sets.add(set); }

  private void scale() {
    xScale = getWidth() / (xmax - xmin);
    yScale = getHeight() / (ymax - ymin);
    if (square) xScale = yScale = Math.min(xScale, yScale);
    xOrigin = (getWidth() - xScale * (xmin + xmax)) / 2;
    yOrigin = (getHeight() + yScale * (ymin + ymax)) / 2;
  }

  public double toPixelX(double x) { return xOrigin + x * xScale; }
  public double toPixelY(double y) { return yOrigin - y * yScale; }
  public double toWorldX(int pixel) { scale(); return (pixel - xOrigin) / xScale; }
  public double toWorldY(int pixel) { scale(); return (yOrigin - pixel) / yScale; }

  @Override
  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    scale();
    Graphics2D g = (Graphics2D) graphics;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    for (Set set : sets) set.draw(g, this);
  }
}
