// Stand-in for org.opensourcephysics.numerics.ODE (a library no registry serves): a system of
// ordinary differential equations over a state array.
package org.opensourcephysics.numerics;

public interface ODE {
  double[] getState();
  void getRate(double[] state, double[] rate);
}
