// Stand-in for org.colos.ejs.library.external.ExternalAppsHandler (a library no registry serves):
// the external applications of a model; this model connects to none.
package org.colos.ejs.library.external;

import org.colos.ejs.library.Model;

public class ExternalAppsHandler {
  public ExternalAppsHandler(Model model) { }

  /** Resets the initial conditions of the connected applications, of which there are none. */
  public void resetIC() { }
}
