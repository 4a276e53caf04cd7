// Stand-in for org.colos.ejs.library.control.swing.ControlSlider (a library no registry serves): a
// slider bound both ways to a double variable; "dragaction" runs as the value changes and
// "action" when the knob is let go.
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;

import org.colos.ejs.library.control.ControlElement;

public class ControlSlider extends ControlElement {
  private final JSliderDouble slider = new JSliderDouble();
  private boolean showing; // while the slider is set from the variable

  public ControlSlider() {
    slider.addChangeListener(event -> {
      if (showing) return;
      double knob = slider.knobValue();
      if (knob != slider.doubleValue) {
        slider.doubleValue = knob;
        userChange("variable", knob, "dragaction");
      }
      if (!slider.getValueIsAdjusting()) userChange(null, null, "action");
    });
  }

  @Override
  public Object getObject() { return slider; }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "variable" -> slider.doubleValue = toDouble(value);
      case "minimum" -> slider.minimum = toDouble(value);
      case "maximum" -> slider.maximum = toDouble(value);
      case "format" -> slider.format = new DecimalFormat((String) value);
      case "ticks" -> slider.ticks = (int) toDouble(value);
      case "closest" -> slider.closest = toBoolean(value);
      default -> { return; }
    }
    showing = true;
    slider.showValue();
    showing = false;
  }
}
