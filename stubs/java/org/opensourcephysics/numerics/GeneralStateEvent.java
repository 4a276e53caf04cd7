// Stand-in for org.opensourcephysics.numerics.GeneralStateEvent (a library no registry serves): an
// event that happens when evaluate(state) goes from positive to negative.
package org.opensourcephysics.numerics;

public interface GeneralStateEvent {
  /** 0: a state event, the only type here. */
  int getTypeOfEvent();
  /** 0: bisection, the only method here. */
  int getRootFindingMethod();
  int getMaxIterations();
  double getTolerance();
  double evaluate(double[] state);
  /** Changes the ODE's state array at the event. */
  boolean action();
  String toString();
}
