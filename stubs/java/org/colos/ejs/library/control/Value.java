// Stand-in for the value type of org.colos.ejs.library.control (a library no registry serves):
// what EjsControl.getValue gives for a variable.
package org.colos.ejs.library.control;

public class Value {
  private final Object object;

  Value(Object object) { this.object = object; }

  public Object getObject() { return object; }
}
