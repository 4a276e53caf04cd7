// Stand-in for org.opensourcephysics.numerics.ODEInterpolatorEventSolver (a library no registry
// serves): steps an ODE with its solver and handles state events, through Commons Math's event
// detection.
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.math3.analysis.solvers.BisectionSolver;
import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.MathIllegalStateException;
import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.events.EventHandler;

/**
 * Builds a new Commons Math integrator on every step() or maxStep(), gives it one bisection
 * handler per added event, integrates a copy of the ODE's state, and copies the end state back
 * into the ODE's own array. Unlike the library, where setTolerances sets the tolerances of an
 * adaptive solver, the tolerance setters here change nothing.
 */
public class ODEInterpolatorEventSolver {
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<>();
  private final Set<GeneralStateEvent> occurred = new LinkedHashSet<>();
  private double stepSize;
  private int maximumInternalSteps = 10000;
  private String errorMessage = "";

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) { this.solver = solver; }

  public ODESolverInterpolator getSolver() { return solver; }

  public void initialize(double stepSize) {
    setStepSize(stepSize);
    setInternalStepSize(stepSize);
    errorMessage = "";
  }

  /** Each step reads the ODE's state afresh, so a state that the model changed needs nothing here. */
  public void reinitialize() { }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }
  public void setInternalStepSize(double stepSize) { solver.setInternalStepSize(stepSize); }
  public void setMaximumInternalSteps(int steps) { maximumInternalSteps = steps; }
  /** The solvers here take fixed steps, so they have no tolerances to meet. */
  public void setTolerances(double absolute, double relative) { }
  /** The integrator's own interpolation always finds the events. */
  public void setBestInterpolation(boolean best) { }
  /** The solvers here take fixed steps, so there is no first step to estimate. */
  public void setEstimateFirstStep(boolean estimate) { }
  /** A failed step always gives NaN, and getErrorMessage() says why. */
  public void setEnableExceptions(boolean enable) { }
  public void removeAllEvents() { events.clear(); }
  public void addEvent(GeneralStateEvent event) { events.add(event); }
  public String getErrorMessage() { return errorMessage; }

  /** The last entry of the ODE's state: the independent variable. */
  public double getIndependentVariableValue() {
    double[] state = solver.getODE().getState();
    return state[state.length - 1];
  }

  public double step() { return advance(stepSize); }
  public double maxStep() { return advance(solver.getInternalStepSize()); }

  /**
   * Advances the ODE's state array in place by the interval; returns the interval, or NaN when the
   * step fails. At an event the state array is left at the crossing, the event's action edits it,
   * and the step goes on from there.
   */
  private double advance(double interval) {
    ODE ode = solver.getODE();
    double[] state = ode.getState();
    int last = state.length - 1;
    occurred.clear();
    FirstOrderIntegrator integrator = solver.getIntegrator(maximumInternalSteps);
    for (GeneralStateEvent event : events) {
      integrator.addEventHandler(new StateEventHandler(event, state), solver.getInternalStepSize(),
          event.getTolerance(), event.getMaxIterations(), new BisectionSolver(event.getTolerance()));
    }
    double[] end = new double[state.length];
    try {
      integrator.integrate(new FirstOrderDifferentialEquations() {
        @Override
        public int getDimension() { return state.length; }

        @Override
        public void computeDerivatives(double t, double[] y, double[] rate) { ode.getRate(y, rate); }
      }, state[last], state.clone(), state[last] + interval, end);
    } catch (MathIllegalStateException | MathIllegalArgumentException exception) {
      errorMessage = "The step from t = " + state[last] + " failed: " + exception.getMessage();
      return Double.NaN;
    }
    System.arraycopy(end, 0, state, 0, state.length);
    for (double value : state) {
      if (!Double.isFinite(value)) {
        errorMessage = "The state is not finite after the step to t = " + state[last];
        return Double.NaN;
      }
    }
    return interval;
  }

  private class StateEventHandler implements EventHandler {
    private final GeneralStateEvent event;
    private final double[] state;

    StateEventHandler(GeneralStateEvent event, double[] state) {
      this.event = event;
      this.state = state;
    }

    @Override
    public void init(double t0, double[] y0, double t) { }

    @Override
    public double g(double t, double[] y) { return event.evaluate(y); }

    @Override
    public Action eventOccurred(double t, double[] y, boolean increasing) {
      if (increasing) return Action.CONTINUE;
      occurred.add(event);
      return Action.RESET_STATE;
    }

    /**
     * Commons Math resets the state for one event only, but first tells every event that happens
     * at the same moment; so the actions of all of them run here.
     */
    @Override
    public void resetState(double t, double[] y) {
      System.arraycopy(y, 0, state, 0, y.length);
      for (GeneralStateEvent happened : occurred) happened.action();
      occurred.clear();
      System.arraycopy(state, 0, y, 0, y.length);
    }
  }
}
