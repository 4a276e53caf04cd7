// Stand-in for org.opensourcephysics.numerics.ODESolverInterpolator (a library no registry serves):
// a solver that steps an ODE in internal steps; the integration itself is Commons Math's.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.FirstOrderIntegrator;

public interface ODESolverInterpolator {
  double getInternalStepSize();
  void setInternalStepSize(double stepSize);
  ODE getODE();
  /** An integrator that takes internal steps of this solver's size, failing after maximumSteps. */
  FirstOrderIntegrator getIntegrator(int maximumSteps);
}
