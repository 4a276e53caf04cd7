// Stand-in for org.opensourcephysics.numerics.EJSODE (a library no registry serves): an ODE of a
// generated model, with the solver that steps it.
package org.opensourcephysics.numerics;

public interface EJSODE extends ODE {
  void initializeSolver();
  ODEInterpolatorEventSolver getEventSolver();
  void setSolverClass(Class<?> solverClass);
}
