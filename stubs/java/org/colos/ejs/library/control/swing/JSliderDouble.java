// Stand-in for org.colos.ejs.library.control.swing.JSliderDouble (a library no registry serves): a
// slider over double values from minimum to maximum that shows its value in a format.
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;

import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

public class JSliderDouble extends JSlider {
  private static final int RESOLUTION = 1000;
  double minimum = 0, maximum = 1, doubleValue;
  int ticks;
  boolean closest;
  DecimalFormat format = new DecimalFormat("0.00");
  private final TitledBorder title = new TitledBorder("");

  public JSliderDouble() {
    super(0, RESOLUTION, 0);
    setBorder(title);
  }

  /** The value under the knob; with closest, the nearest of the ticks, both ends among them. */
  double knobValue() {
    double knob = minimum + (maximum - minimum) * getValue() / RESOLUTION;
    if (!closest || ticks < 2) return knob;
    double step = (maximum - minimum) / (ticks - 1);
    return minimum + Math.round((knob - minimum) / step) * step;
  }

  /** Puts the knob at doubleValue and shows that value in the format. */
  void showValue() {
    setValue((int) Math.round((doubleValue - minimum) / (maximum - minimum) * RESOLUTION));
    title.setTitle(format.format(doubleValue));
    repaint();
  }
}
