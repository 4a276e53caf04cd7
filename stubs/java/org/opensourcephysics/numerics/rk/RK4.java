// Stand-in for org.opensourcephysics.numerics.rk.RK4 (a library no registry serves): the classic
// fourth-order Runge-Kutta method with a fixed step, handed on to Commons Math.
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class RK4 implements ODESolverInterpolator {
  private final ODE ode;
  private double stepSize = 0.1;

  public RK4(ODE ode) { this.ode = ode; }

  @Override
  public double getInternalStepSize() { return stepSize; }

  @Override
  public void setInternalStepSize(double stepSize) { this.stepSize = stepSize; }

  @Override
  public ODE getODE() { return ode; }

  /** Each step evaluates the rate four times. */
  @Override
  public FirstOrderIntegrator getIntegrator(int maximumSteps) {
    ClassicalRungeKuttaIntegrator integrator = new ClassicalRungeKuttaIntegrator(stepSize);
    integrator.setMaxEvaluations(4 * maximumSteps);
    return integrator;
  }
}
