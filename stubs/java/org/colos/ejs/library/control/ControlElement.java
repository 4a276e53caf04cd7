// Stand-in for the element type of org.colos.ejs.library.control (a library no registry serves):
// one element of a view, set up by property strings that EjsControl resolves.
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;

public abstract class ControlElement {
  EjsControl control;
  String name;
  private final Map<String, String> properties = new LinkedHashMap<>();

  public ControlElement setProperty(String property, String value) {
    properties.put(property, value);
    if ("parent".equals(property)) addTo(control.getElement(value));
    else set(property, control.resolve(value));
    return this;
  }

  public abstract Object getObject();

  /** Takes the resolved value of a property; properties that an element lacks are ignored. */
  protected abstract void set(String property, Object value);

  protected Component getComponent() { return (Component) getObject(); }

  /** Adds this element to its parent's container, at the place that "position" names. */
  protected void addTo(ControlElement parent) {
    String position = properties.get("position");
    ((Container) parent.getComponent()).add(getComponent(),
        position == null ? null : Character.toUpperCase(position.charAt(0)) + position.substring(1));
  }

  /** Sets again each property that follows a variable or a model method. */
  protected void refresh() {
    for (Map.Entry<String, String> property : properties.entrySet()) {
      if (control.isLinked(property.getValue())) set(property.getKey(), control.resolve(property.getValue()));
    }
  }

  /**
   * A change that the user made: the variable that the property follows takes the value, is held
   * against propagateValues() and its listeners run; then the named action and the second action.
   */
  protected void userChange(String property, Object value, String action) {
    if (!control.updateSimulation) return;
    String variable = properties.get(property);
    if (variable != null && control.values.containsKey(variable)) {
      control.values.put(variable, value);
      control.blockVariable(variable);
      for (String listener : control.listeners.getOrDefault(variable, List.of())) control.invoke(listener);
    }
    runAction(action);
    runAction("_ejs_SecondAction_");
  }

  protected void runAction(String action) { control.invoke(properties.get(action)); }

  /** A window may show once the first reset is done, if it waits for it, unless a caller embeds it. */
  protected boolean mayShow(boolean waitForReset) {
    return (control.resetDone || !waitForReset) && !name.equals(control.embeddedWindow);
  }

  protected static GraphicsConfiguration screen() { return EjsControl.screen; }

  protected static double toDouble(Object value) {
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
  }

  protected static boolean toBoolean(Object value) {
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean((String) value);
  }

  /** A colour by name (RED, LIGHTGRAY, green) or as "r,g,b" or "r,g,b,a". */
  protected static Color toColor(Object value) {
    String text = (String) value;
    if (text.contains(",")) {
      String[] parts = text.split(",");
      return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
          Integer.parseInt(parts[2].trim()), parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 255);
    }
    for (Field field : Color.class.getFields()) {
      if (field.getType() == Color.class && field.getName().replace("_", "").equalsIgnoreCase(text)) {
        try {
          return (Color) field.get(null);
        } catch (IllegalAccessException exception) {
          throw new IllegalStateException(exception);
        }
      }
    }
    throw new IllegalArgumentException("Unknown colour " + text);
  }

  /** Sets a layout: "border", "HBOX" or "GRID:rows,columns,hgap,vgap". */
  protected static void setLayout(Container container, Object value) {
    String text = (String) value;
    if (text.equalsIgnoreCase("border")) container.setLayout(new BorderLayout());
    else if (text.equalsIgnoreCase("HBOX")) container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
    else {
      String[] numbers = text.substring(text.indexOf(':') + 1).split(",");
      container.setLayout(new GridLayout(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]),
          Integer.parseInt(numbers[2]), Integer.parseInt(numbers[3])));
    }
  }
}
