// Stand-in for org.colos.ejs.library.control.EjsControl (a library no registry serves): the table
// of a view's variables and elements, and the links between them and the model.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.colos.ejs.library.Simulation;

public abstract class EjsControl {
  static GraphicsConfiguration screen; // null: the default screen
  private final Simulation simulation;
  final String embeddedWindow; // the window whose content a caller shows in a frame of its own
  private final Map<String, Object> targets = new HashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  final Map<String, Object> values = new HashMap<>();
  final Map<String, List<String>> listeners = new HashMap<>();
  boolean updateSimulation = true, resetDone;

  /** With a window name, that window's content goes into the parent frame's holder, not on screen. */
  public EjsControl(Simulation simulation, String windowName, Frame parentFrame) {
    this.simulation = simulation;
    embeddedWindow = windowName;
  }

  /** Puts the windows made from now on on screen number n, where that screen exists. */
  public static void setDefaultScreen(int n) {
    GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (n >= 0 && n < devices.length) screen = devices[n].getDefaultConfiguration();
  }

  /** Sends the model's variables to the view. */
  public abstract void propagateValues();
  /** Copies one variable of the view into the model. */
  public abstract void read(String variable);
  /** Keeps propagateValues() from writing the variable until read() frees it. */
  public abstract void blockVariable(String variable);

  public void addTarget(String name, Object target) { targets.put(name, target); }
  public void initialize() { propagateValues(); }
  /** While off, changes that the user makes in the elements run nothing. */
  public void setUpdateSimulation(boolean update) { updateSimulation = update; }
  /** Images come from the class path, so the codebase is not needed. */
  public void setUserCodebase(URL codebase) { }
  /** The elements here have no menu entries to add. */
  public void addElementsMenuEntries() { }

  public void update() {
    propagateValues();
    for (ControlElement element : elements.values()) element.refresh();
  }

  public void reset() { resetDone = true; }

  public void addListener(String variable, String action) {
    listeners.computeIfAbsent(variable, name -> new ArrayList<>()).add(action);
  }

  /** Copies the view's value of the variable into the model. */
  public void apply(String variable) { read(variable); }

  public double getDouble(String variable) { return ((Number) values.get(variable)).doubleValue(); }
  public int getInt(String variable) { return ((Number) values.get(variable)).intValue(); }
  public Value getValue(String variable) { return new Value(values.get(variable)); }
  public void setValue(String variable, boolean value) { values.put(variable, value); }
  public void setValue(String variable, int value) { values.put(variable, value); }
  public void setValue(String variable, double value) { values.put(variable, value); }
  public void setValue(String variable, double[] value) { values.put(variable, value); }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    element.name = name;
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) { return elements.get(name); }
  public Component getComponent(String name) { return getElement(name).getComponent(); }

  /** A property follows a variable that propagateValues() sets, or a model method in %...%. */
  boolean isLinked(String value) { return isMethod(value) || values.containsKey(value); }

  private static boolean isMethod(String value) { return value.startsWith("%") && value.endsWith("%"); }

  /** The value of a property string: the variable's, the method's result, or the string itself. */
  Object resolve(String value) {
    if (isMethod(value)) return invoke(value.substring(1, value.length() - 1));
    return values.getOrDefault(value, value);
  }

  /**
   * Runs a call such as "_model.name()" on a target of addTarget, or a bare "name()" or
   * "name(\"text\")" on this control or else on the simulation; null runs nothing.
   */
  Object invoke(String call) {
    if (call == null) return null;
    int open = call.indexOf('('), dot = call.lastIndexOf('.', open);
    String argument = call.substring(open + 1, call.lastIndexOf(')')).trim();
    Object[] arguments = argument.isEmpty() ? new Object[0] : new Object[] {argument.substring(1, argument.length() - 1)};
    String name = call.substring(dot + 1, open);
    Object target = dot < 0 ? this : targets.get(call.substring(0, dot));
    Method method = find(target, name, arguments.length);
    if (method == null && dot < 0) method = find(target = simulation, name, arguments.length);
    try {
      return method.invoke(target, arguments);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(call, exception);
    }
  }

  private static Method find(Object target, String name, int parameters) {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == parameters) return method;
    }
    return null;
  }
}
