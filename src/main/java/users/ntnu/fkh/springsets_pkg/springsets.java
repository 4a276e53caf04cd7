/*
 * Models three independent spring systems, each a lower and an upper mass joined by a spring of
 * rest length d, falling under gravity g. Each lower mass bounces off the floor at ymin.
 * _resetModel builds the fields and a fresh ODE object. _initializeModel zeroes the velocities and
 * primes the solver. _stepModel advances one RK4 step through an event-aware solver, and
 * _updateModel refreshes the spring lengths in dy. The inner ODE class copies the model arrays
 * into one flat state array before each step and copies them back after it. Slider callbacks write
 * the masses and spring constants that the rate equations read.
 */
package users.ntnu.fkh.springsets_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.external.ExternalApp;
import org.colos.ejs.library.external.ExternalAppsHandler;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.GeneralStateEvent;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.rk.RK4;
import org.opensourcephysics.tools.ResourceLoader;

public class springsets extends Model {
  public springsetsSimulation _simulation = null;
  public springsetsView      _view       = null;
  public springsets _model      = this;
  /** A Map object to store all the HTML page information for this model */
  private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>> ();
  /**
   * Add the HTML page information to the HTML page map
   * @param reference The descriptor string for the reference
   * @param language  A string that identifies the locale item for this page info
   * @param path      The path
   * @param title     The title
   */
  public static void _addHtmlPageInfo (String reference, String language, String path, String title) {
    // Creates the set for a new reference before checking the locale, so an unknown language still
    // leaves an empty set in the map and is otherwise dropped silently.
    Set<HtmlPageInfo> infoSet = __htmlPagesMap.get(reference);
    if (infoSet == null) {
      infoSet = new HashSet<HtmlPageInfo> ();
      __htmlPagesMap.put(reference, infoSet);
    }
    LocaleItem localeItem = LocaleItem.getLocaleItem(language);
    if (localeItem != null) {
      infoSet.add(new HtmlPageInfo(localeItem, path, title));
    }
  }
  /**
   * Returns the HTML page information for a reference in this simulation.
   * The HTML page information also includes the specific locale item.
   * If not found, returns the info for the default locale item.
   * If not defined, returns null.
   */
  public static HtmlPageInfo _getHtmlPageClassInfo (String reference, LocaleItem theLocale) {
    // A reference that was never registered gives null here, before the locale search runs.
    Set<HtmlPageInfo> infoSet = __htmlPagesMap.get(reference);
    if (infoSet == null) return null;
    Iterator<HtmlPageInfo> it = infoSet.iterator();
    HtmlPageInfo defaultInfo = null;
    // An exact locale match returns at once; otherwise the last default-locale entry met in the
    // HashSet's iteration order is kept as the fallback. For example, with entries for a default
    // locale and a second locale, asking for a third locale returns the default entry.
    while (it.hasNext()) {
      HtmlPageInfo info = it.next();
      if (info.getLocaleItem().isDefaultItem()) defaultInfo = info;
      if (info.getLocaleItem().equals(theLocale)) return info;
    }
    return defaultInfo;
  }
  /**
   * Returns the HTML page information for a reference in this simulation.
   * The HTML page information also includes the specific locale item.
   * If not found, returns the info for the default locale item.
   * If not defined, returns null.
   */
  public HtmlPageInfo _getHtmlPageInfo (String reference, LocaleItem theLocale) {
    return springsets._getHtmlPageClassInfo (reference, theLocale);
  }
  public static String       _getEjsModel () { return "/users/ntnu/fkh/springsets.ejs"; }
  public static String       _getModelDirectory () { return "users/ntnu/fkh/"; }
  public static Dimension    _getEjsAppletDimension () { return new Dimension (500, 503); }
  public static Set<String>  _getEjsResources() { return new HashSet<String> (); }
  public static boolean      _common_initialization (String[] _theArguments)   {
    String lookAndFeel   = null;
    boolean decorateFrames = true;
    // Flags are matched exactly; "-_lookAndFeel" consumes the following argument as its value, and
    // the last of repeated decoration flags wins.
    if (_theArguments != null) for (int i=0; i<_theArguments.length; i++) {
      if (_theArguments[i].equals("-_lookAndFeel")) lookAndFeel = _theArguments[++i];
      else if (_theArguments[i].equals("-_decorateWindows")) decorateFrames = true;
      else if (_theArguments[i].equals("-_doNotDecorateWindows")) decorateFrames = false;
    }
    // The look and feel is changed only when one was named, and that call also receives the
    // decoration choice.
    if (lookAndFeel != null) {
      OSPRuntime.setLookAndFeel(decorateFrames, lookAndFeel);
    }
    // Registers the model directory so that resources named relative to it can be found by the
    // resource loader.
    ResourceLoader.addSearchPath(_getModelDirectory());
    boolean isLibrarySet = false;
    boolean isOspEjs = false;
    try {
      // Reading the system property can throw, for example under a security manager, which is why
      // the lookup sits inside a try whose exception is ignored.
      String ospejs = System.getProperty("osp_ejs");
      if (ospejs != null) {
        isOspEjs = true;
        Simulation.setPathToLibrary("D:/EJS_4.3.2/bin/config/");
        isLibrarySet = true;
      }
    }
    catch (Exception ignored) { }
    // A missing or non-numeric "screen" property makes parseInt throw, and the default screen is
    // then left unchanged.
    try { EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); } catch(Exception ignored) { }
    // Ensures the library path is set even when the osp_ejs property was absent or its lookup
    // failed.
    if (!isLibrarySet) Simulation.setPathToLibrary("D:/EJS_4.3.2/bin/config/");
    return true;
  }
  public static void main(String[] _theArguments)  {
    // The shown initialization always returns true, so the model is always constructed here.
    if (!_common_initialization (_theArguments)) {
      if (OSPRuntime.isLauncherMode()) return;
      System.exit (-1);
    }
    new springsets(_theArguments);
  }
  public static JComponent getModelPane (String[] _theArguments, JFrame frame)  {
    if (!_common_initialization (_theArguments)) return null;
    // Builds a model with a visible view, then returns only its "drawingFrame" component so that
    // it can be embedded in the caller's frame.
    return (JComponent) new springsets ("drawingFrame", frame, null, null, _theArguments, true)._getView().getComponent("drawingFrame");
  }
  public springsets () {
    this (null, null, null, null, null, false);
  }
  public springsets (String[] _theArguments) {
    this (null, null, null, null, _theArguments, true);
  }
  public springsets (String _name, Frame _parent, URL _codebase, LauncherApplet _theApplet, String[] _theArguments, boolean _visible) {
    this.__theArguments = _theArguments;
    this.__theApplet    = _theApplet;
    NumberFormat defaultFormat = NumberFormat.getInstance();
    if(defaultFormat instanceof DecimalFormat) {
      ((DecimalFormat)defaultFormat).getDecimalFormatSymbols().setDecimalSeparator('.');
    }
    // The simulation is built with a reference to this model, and the view is then taken from it.
    // Arguments are processed last, once both exist.
    _simulation = new springsetsSimulation (this, _name, _parent, _codebase, _visible);
    _view       = (springsetsView) _simulation.getView ();
    _simulation.processArguments (_theArguments);
  }
  public Set<String> _getClassEjsResources () { return springsets._getEjsResources(); }
  public String      _getClassEjsModel    () { return springsets._getEjsModel ();    }
  public String      _getClassModelDirectory () { return springsets._getModelDirectory();    }
  public View        _getView () { return _view; }
  public Simulation  _getSimulation () { return _simulation; }
  public int         _getPreferredStepsPerDisplay () { return 1; }
  /**
   * Derived values are recomputed in dependency order. With range 20, xmin and ymin are -10, xmax
   * and ymax are 10, size is 1, size2 is 0.5 and d is 7.5.
   */
  public void        _resetModel () {
    _isEnabled_initialization1      = true;
    _isEnabled_evolution1           = true;
    _isEnabled_evolution1_Event1    = true;
    _isEnabled_evolution1_Event2    = true;
    _isEnabled_evolution1_Event3    = true;
    _isEnabled_constraints1         = true;
    range = 20.0;
    xmin = -range/2;
    xmax = range/2;
    ymin = -range/2;
    ymax = range/2;
    t = 0.0D; // physics variable
    dt = 0.05D; // physics variable
    size = range/20;
    size2 = size/2;
    pi = Math.PI;
    npt = 600;
    n = 3;
    // Three fixed horizontal positions, -5, 0 and 5 with the default range, one for each spring
    // system.
    x = new double[] {xmin/2, 0, xmax/2};
    d = ymax*0.75;
    // Each lower mass starts at 0 and each upper mass at d = 7.5, so every spring starts at its
    // rest length and dy starts at 7.5.
    y1 = new double[n];
    for(int i=0; i<n; i++) y1[i] = 0;
    y2 = new double[n];
    for(int i=0; i<n; i++) y2[i] = d;
    dy = new double[n];
    for(int i=0; i<n; i++) dy[i] = d;
    m = new double[n];
    for(int i=0; i<n; i++) m[i] = 1;
    k = new double[n];
    for(int i=0; i<n; i++) k[i] = 10;
    g = 10.0D; // physics variable
    vy1 = new double[n];
    for(int i=0; i<n; i++) vy1[i] = 0;
    vy2 = new double[n];
    for(int i=0; i<n; i++) vy2[i] = 0;
    id = 0;
    vcst = 0.25D;
    m1 = 1.0D;
    m2 = 1.0D;
    m3 = 1.0D;
    k1 = 10.0D;
    k2 = 10.0D;
    k3 = 10.0D;
    // Must come after the arrays are allocated, because the ODE constructor sizes its state from
    // y1, y2, vy1 and vy2. It also replaces the "Evol Page" entry in _privateOdesList.
    _ODEi_evolution1 = new _ODE_evolution1 ();
  }
  public void        _initializeSolvers () {
    // Each registered ODE initializes its solver, which also rebuilds its event list from the
    // current enable flags.
    Iterator<EJSODE> odes = _privateOdesList.values().iterator();
    while (odes.hasNext()) { odes.next().initializeSolver(); }
  }
  public void        _initializeModel () {
    if (_isEnabled_initialization1) _initialization1();
    _initializeSolvers ();
  }
  public void        _resetSolvers () {
    // Only marks the ODE so that its next step reinitializes the solver from the current field
    // values.
    _ODEi_evolution1.resetSolver();
    _external.resetIC ();
  }
  public void        _stepModel () {
    // One call advances the state by one solver step of dt, 0.05 by default. The new positions,
    // velocities and t are written back into the fields.
    if (_isEnabled_evolution1) _ODEi_evolution1.step(); // using ode interface
  }
  public void        _updateModel () {
    if (_isEnabled_constraints1) _constraints1();
  }
  /**
   * Drops the arrays and the ODE object. After this, stepping would fail until _resetModel
   * rebuilds them.
   */
  public void _freeMemory () {
    x = null;
    y1 = null;
    y2 = null;
    dy = null;
    m = null;
    k = null;
    vy1 = null;
    vy2 = null;
    _ODEi_evolution1 = null;
    System.gc();
  }
  // Variable for ODEs
  protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();
  public EJSODE _getODE (String name) {
    // Hashtable.get throws on a null name, and that case also returns null, just as an unknown
    // name does.
    try { return _privateOdesList.get(name); } catch (Exception exc) { return null; }
  }
  public ODEInterpolatorEventSolver _getEventSolver (String name) {
    // An unknown name makes get return null, and the resulting NullPointerException is turned into
    // a null return.
    try { return _privateOdesList.get(name).getEventSolver(); } catch (Exception exc) { return null; }
  }
  public void _setSolverClass (String name, Class<?> newSolverClass) {
    // Changing the solver class rebuilds the solver and its event wrapper. The next step then
    // initializes them again.
    try { _privateOdesList.get(name).setSolverClass(newSolverClass); } catch (Exception exc) { System.err.println("There is no ODE with this name "+name); }
  }
  public String _externalInitCommand (String appName) {
    return null;
  }
  public void _externalSetValues (boolean canShowConfigurationDialog, ExternalApp app) { }
  public void _externalGetValues (boolean canShowConfigurationDialog, ExternalApp app) { }
  // External applications  handler
  private ExternalAppsHandler _external = new ExternalAppsHandler (this);
  // Translation support ----------------
  static {
    __translatorUtil = new TranslatorUtil ();
  }
  
  // ------------------------
  // Variables
  // ------------------------
  public double range = 20.0D; // physics variable
  public double xmin = -range/2; // physics variable
  public double xmax = range/2; // physics variable
  public double ymin = -range/2; // physics variable
  public double ymax = range/2; // physics variable
  public double t = 0.0D; // physics variable
  public double dt = 0.05D; // physics variable
  public double size = range/20;
  public double size2 = size/2;
  public double pi = Math.PI; // physics variable
  public int npt = 600; // physics variable
  public int n = 3; // physics variable
  /**
   * Arrays stay null until _resetModel allocates them with length n.
   */
  public double[] x; // physics variable
  /**
   * Derived from ymax when the field is initialized, 7.5 with the default range, and reset the
   * same way in _resetModel.
   */
  public double d = ymax*0.75D; // physics variable
  public double[] y1; // physics variable
  public double[] y2; // physics variable
  public double[] dy; // physics variable
  public double[] m; // physics variable
  public double[] k; // physics variable
  public double g = 10.0D; // physics variable
  public double[] vy1; // physics variable
  public double[] vy2; // physics variable
  public int id = 0; // physics variable
  /**
   * Set to 0.25 in both places where it is assigned, and read by none of the methods here.
   */
  public double vcst = 0.25D; // physics variable
  public double m1 = 1.0D; // physics variable
  public double m2 = 1.0D; // physics variable
  public double m3 = 1.0D; // physics variable
  public double k1 = 10.0D; // physics variable
  public double k2 = 10.0D; // physics variable
  public double k3 = 10.0D; // physics variable
  private boolean _isEnabled_initialization1 = true;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_evolution1_Event1 = true;
  private boolean _isEnabled_evolution1_Event2 = true;
  private boolean _isEnabled_evolution1_Event3 = true;
  private boolean _isEnabled_constraints1 = true;
  /**
   * Created in _resetModel, so it is null between construction of the fields and the first reset.
   */
  private _ODE_evolution1 _ODEi_evolution1;
  // ------------------------
  // Enabling and disabling methods
  // ------------------------
  public void   _setPageEnabled (String _pageName, boolean _enabled) {
    // Stays true only when no name matches, which prints a warning instead of throwing.
    boolean error = true;
    if ("Init Page".equals(_pageName)) {
      error = false;
      _isEnabled_initialization1 = _enabled;
    }
    if ("Evol Page".equals(_pageName)) {
      error = false;
      _isEnabled_evolution1 = _enabled;
      // Enabling or disabling evolution marks the solver for reinitialization, so that it restarts
      // from the current state.
      _resetSolvers();
    }
    if ("Event".equals(_pageName)) {
      error = false;
      _isEnabled_evolution1_Event1 = _enabled;
      // Events are added only in initializeSolver, so a changed event flag takes effect only after
      // it runs again.
      _ODEi_evolution1.initializeSolver();
    }
    if ("Event 2".equals(_pageName)) {
      error = false;
      _isEnabled_evolution1_Event2 = _enabled;
      _ODEi_evolution1.initializeSolver();
    }
    if ("Event 3".equals(_pageName)) {
      error = false;
      _isEnabled_evolution1_Event3 = _enabled;
      _ODEi_evolution1.initializeSolver();
    }
    if ("FixRel Page".equals(_pageName)) {
      error = false;
      _isEnabled_constraints1 = _enabled;
    }
    if (error) System.out.println ("_setPageEnabled() warning. Page not found: "+_pageName);
  }
  public void        _initialization1 () {
  // Restarts time and stops every mass. Positions keep whatever values they already hold.
  t = 0.0D; // physics variable
    // for n masses
   for(int i=0; i<n; i++)  {
    vy1[i] = 0;
    vy2[i] = 0;
   }
  }
  /**
   * Adapts the model arrays to the solver's flat ODE interface. The solver integrates a private
   * copy in __state, and the model fields are synchronized with it before and after each step.
   */
  private class _ODE_evolution1 implements EJSODE {
    private ODESolverInterpolator __solver      = null;
    private ODEInterpolatorEventSolver __eventSolver  = null;
    private Class<?>         __solverClass = null;
    /**
     * With n = 3, the array has 13 slots: y1 at indices 0 to 2, y2 at 3 to 5, vy1 at 6 to 8, vy2
     * at 9 to 11, and t at 12.
     */
    private double[]        __state       = null; // {yi, y'i, t}
    private boolean  __ignoreErrors = false;
    private boolean  __mustInitialize = true;
    private boolean  __isEnabled = true;
    private boolean  __mustReinitialize = true;
    /**
     * Scratch copies used by getRate and the events, so the solver's trial states never overwrite
     * the model fields.
     */
    private double[] _y1; // physics variable
    private double[] _y2; // physics variable
    private double[] _vy1; // physics variable
    private double[] _vy2; // physics variable
    _ODE_evolution1 () {
        __solverClass = RK4.class;
        __instantiateSolver ();
      _privateOdesList.put("Evol Page",this);
    }
    public ODEInterpolatorEventSolver getEventSolver () { return __eventSolver; }
    public void setSolverClass (Class<?> newClass) { __solverClass = newClass; __instantiateSolver (); }
    private void __instantiateSolver () {
      // Sized from the current model arrays plus one slot for t. The scratch arrays below record
      // those lengths for __arraysChanged.
      __state = new double[1+y1.length          +/* y1*/y2.length          +/* y2*/vy1.length          +/* vy1*/vy2.length          /* vy2*/];
      _y1 = new double[y1.length];
      _y2 = new double[y2.length];
      _vy1 = new double[vy1.length];
      _vy2 = new double[vy2.length];
      __pushState();
        try {
          // The solver class must have a constructor taking an ODE. If reflection fails, the trace
          // is printed and the previous solver, possibly null, is used for the event solver.
          __solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(ODE.class).newInstance(this);
        } catch (Exception exc) { exc.printStackTrace(); }
      __eventSolver = new ODEInterpolatorEventSolver(__solver);
      __mustInitialize = true;
    }
    public void setEnabled (boolean _enabled) {
      __isEnabled = _enabled;
    }
    public double getIndependentVariableValue () { return __eventSolver.getIndependentVariableValue(); }
    public double getInternalStepSize () { return __eventSolver.getSolver().getInternalStepSize(); }
    public void initializeSolver () {
      // A resized model array forces a full rebuild, followed by this same initialization on the
      // new arrays.
      if (__arraysChanged ()) { __instantiateSolver (); initializeSolver (); return; }
      // Now initialize
      __pushState ();
      // The step size comes from dt at this moment, and each step later refreshes it from dt
      // again.
      __eventSolver.initialize(dt);
          __eventSolver.setBestInterpolation(false);
          __eventSolver.setMaximumInternalSteps(10000);
      // Set the events if any
          __eventSolver.removeAllEvents();
      if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1());
      if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1_Event2());
      if (_isEnabled_evolution1_Event3) __eventSolver.addEvent(new _ODE_evolution1_Event3());
          __eventSolver.setEstimateFirstStep(false);
          __eventSolver.setEnableExceptions(false);
          __eventSolver.setTolerances(0.00001D, 0.00001D);      __mustReinitialize = true;
      __mustInitialize = false;
    }
    /**
     * Copies the fields into __state. Before each block is overwritten, it is compared with the
     * field values, and any difference from outside, such as a user drag or a reset, flags the
     * solver for reinitialization. Once a difference is flagged, the remaining comparisons are
     * skipped.
     */
    private void __pushState () {
      int index = 0;
      if (!__mustReinitialize) for(int i=0; i< y1.length; i++)  if (__state[index++] != y1[i]) {
        __mustReinitialize = true; break;
      }
      System.arraycopy(y1       ,0,__state,0             ,y1.length);
      index = y1.length;
      if (!__mustReinitialize) for(int i=0; i< y2.length; i++)  if (__state[index++] != y2[i]) {
        __mustReinitialize = true; break;
      }
      System.arraycopy(y2       ,0,__state,y1.length        ,y2.length);
      index = y1.length+y2.length;
      if (!__mustReinitialize) for(int i=0; i< vy1.length; i++)  if (__state[index++] != vy1[i]) {
        __mustReinitialize = true; break;
      }
      System.arraycopy(vy1       ,0,__state,y1.length+y2.length           ,vy1.length);
      index = y1.length+y2.length+vy1.length;
      if (!__mustReinitialize) for(int i=0; i< vy2.length; i++)  if (__state[index++] != vy2[i]) {
        __mustReinitialize = true; break;
      }
      System.arraycopy(vy2       ,0,__state,y1.length+y2.length+vy1.length     ,vy2.length);
      index = y1.length+y2.length+vy1.length+vy2.length;
      // A change in t alone, such as _initialization1 setting it back to 0, also triggers
      // reinitialization.
      if  (__state[index] != t) __mustReinitialize = true;
      __state[index++] = t;
    }
    private boolean __arraysChanged () {
      // Compares lengths only. Same-length arrays with new contents are caught by __pushState
      // instead.
      if(y1.length != _y1.length) return true;
      if(y2.length != _y2.length) return true;
      if(vy1.length != _vy1.length) return true;
      if(vy2.length != _vy2.length) return true;
      return false;
    }
    public void resetSolver () {
      __mustReinitialize = true;
    }
    private void __errorAction () {
      // Once the user answers Yes, later NaN steps are only returned and no longer reported.
      if (__ignoreErrors) return;
      // An error ocurred
      System.err.println (__eventSolver.getErrorMessage());
      // ask whether to continue
      int ret = JOptionPane.showConfirmDialog (
        _view.getComponent (_simulation.getMainWindow()), // Parent component
        Simulation.getEjsString("ODEError.Continue"), // Message
        Simulation.getEjsString("Error"), // Title
        JOptionPane.YES_NO_CANCEL_OPTION); // Options
      // process answer
      if (ret == JOptionPane.YES_OPTION)          __ignoreErrors = true;
      else if (ret == JOptionPane.CANCEL_OPTION)  _pause ();
    }
    public double step ()  { return __privateStep(false); }
    public double solverStep ()  { return __privateStep(true); }
    private double __privateStep (boolean singleStep)  {
      if (!__isEnabled) return 0;
      if (__mustInitialize) initializeSolver ();
      // Catches arrays that were reallocated with a new length since the last initialization.
      if (__arraysChanged ()) { __instantiateSolver (); initializeSolver (); }
      // Update parms
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
          __eventSolver.setMaximumInternalSteps(10000);
          __eventSolver.setTolerances(0.00001D, 0.00001D);      // Push if necessary
      __pushState ();
      // Reinitializing discards the solver's internal history, so that it restarts from the values
      // just pushed.
      if (__mustReinitialize) {
        __eventSolver.reinitialize ();
        __mustReinitialize = false;
      }
      // Step
      double ret;
      // solverStep advances by whatever single internal step the solver takes, while step advances
      // a full dt.
      if (singleStep)  ret = __eventSolver.maxStep();
      else             ret = __eventSolver.step ();
      // Always pull
      int index = 0;
      System.arraycopy(__state,index,y1       ,0,y1.length); // y1
      index +=                y1.length;
      System.arraycopy(__state,index,y2       ,0,y2.length); // y2
      index +=                y2.length;
      System.arraycopy(__state,index,vy1       ,0,vy1.length); // vy1
      index +=                vy1.length;
      System.arraycopy(__state,index,vy2       ,0,vy2.length); // vy2
      index +=                vy2.length;
      t = __state[index++]; // t
      // A NaN return marks a failed step. The dialog is shown after the fields have been updated.
      if (Double.isNaN(ret)) __errorAction ();
      return ret;
    }
    public double[] getState () { return __state; }
    /**
     * Unpacks the trial state into the scratch arrays. Positions change at the rate of their
     * velocities. The spring force k[i]*(y2-y1-d) pushes the lower mass up and the upper mass down
     * when the spring is stretched, and gravity g acts on both. For example, y1 = 0, y2 = 8, d =
     * 7.5, k = 10, m = 1 and g = 10 give -5 for the lower mass and -15 for the upper mass.
     */
    public void getRate (double[] _state, double[] _rate) {
      // This slot is overwritten with 1 by the last statement of the method.
      _rate[_rate.length-1] = 0; // t'            _state[_state.length-1] is t
      int rateIndex = 0;
      int index = 0;
      System.arraycopy(_state,index,_y1       ,0,_y1.length); // y1
      index +=              _y1.length;
      System.arraycopy(_state,index,_y2       ,0,_y2.length); // y2
      index +=              _y2.length;
      System.arraycopy(_state,index,_vy1       ,0,_vy1.length); // vy1
      index +=              _vy1.length;
      System.arraycopy(_state,index,_vy2       ,0,_vy2.length); // vy2
      index +=              _vy2.length;
 for(int i=0; i<_y1.length; i++) {
      _rate[rateIndex++] = (_vy1[i]);
 }
 for(int i=0; i<_y2.length; i++) {
      _rate[rateIndex++] = (_vy2[i]);
 }
 for(int i=0; i<_vy1.length; i++) {
      _rate[rateIndex++] = (k[i] * (_y2[i] - _y1[i] -  d)/m[i] - g);
 }
 for(int i=0; i<_vy2.length; i++) {
      _rate[rateIndex++] = (-k[i] * (_y2[i] - _y1[i] -  d)/m[i] - g);
 }
      _rate[rateIndex++] = (1); //  t'
    }
    /**
     * A state event that fires when the first system's lower mass reaches the floor and reverses
     * its velocity.
     */
    private class _ODE_evolution1_Event1 implements GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 0; }
      public int getMaxIterations() { return 100; }
      public String toString () { return  "Event"; }
      public double getTolerance() { return 0.00001; }      public double evaluate(double[] _state) {
            // Unpacks into the scratch arrays rather than the fields, because the solver evaluates
            // trial states here.
            int index = 0; System.arraycopy(_state,index,_y1       ,0,_y1.length); index +=              _y1.length;
            System.arraycopy(_state,index,_y2       ,0,_y2.length); index +=              _y2.length;
            System.arraycopy(_state,index,_vy1       ,0,_vy1.length); index +=              _vy1.length;
            System.arraycopy(_state,index,_vy2       ,0,_vy2.length); index +=              _vy2.length;
        // Zero when the bottom of the lower mass, taken as size below its position, touches ymin.
        // With the defaults, it starts at 0 - 1 + 10 = 9 and crosses zero at y1 = -9.
        return _y1[0] -  size - ymin;
      }
      public boolean action() {
        // Copies the solver state into the fields, applies the bounce there, and then writes the
        // fields back, so the solver continues from the changed velocity.
        int index = 0;
        System.arraycopy(__state,index,y1       ,0,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(__state,index,y2       ,0,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(__state,index,vy1       ,0,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(__state,index,vy2       ,0,vy2.length); // vy2
        index +=              vy2.length;
        t = __state[index++]; // t
        boolean ret = userDefinedAction ();
            index = 0;
        System.arraycopy(y1       ,0,__state,index,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(y2       ,0,__state,index,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(vy1       ,0,__state,index,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(vy2       ,0,__state,index,vy2.length); // vy2
        index +=              vy2.length;
        __state[index++] = t; // t
        return ret;
      }
      private boolean userDefinedAction() {
  // Reverses only the lower mass's velocity; the upper mass keeps moving.
  vy1[0] = -(vy1[0]); // in object _ODE_evolution1.Event1
        return true;
      }
    }
    /**
     * The same bounce rule as the first event, applied to the second system's lower mass.
     */
    private class _ODE_evolution1_Event2 implements GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 0; }
      public int getMaxIterations() { return 100; }
      public String toString () { return  "Event 2"; }
      public double getTolerance() { return 0.00001; }      public double evaluate(double[] _state) {
            int index = 0; System.arraycopy(_state,index,_y1       ,0,_y1.length); index +=              _y1.length;
            System.arraycopy(_state,index,_y2       ,0,_y2.length); index +=              _y2.length;
            System.arraycopy(_state,index,_vy1       ,0,_vy1.length); index +=              _vy1.length;
            System.arraycopy(_state,index,_vy2       ,0,_vy2.length); index +=              _vy2.length;
        return _y1[1] -  size - ymin;
      }
      public boolean action() {
        int index = 0;
        System.arraycopy(__state,index,y1       ,0,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(__state,index,y2       ,0,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(__state,index,vy1       ,0,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(__state,index,vy2       ,0,vy2.length); // vy2
        index +=              vy2.length;
        t = __state[index++]; // t
        boolean ret = userDefinedAction ();
            index = 0;
        System.arraycopy(y1       ,0,__state,index,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(y2       ,0,__state,index,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(vy1       ,0,__state,index,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(vy2       ,0,__state,index,vy2.length); // vy2
        index +=              vy2.length;
        __state[index++] = t; // t
        return ret;
      }
      private boolean userDefinedAction() {
  vy1[1] = -(vy1[1]); // in object _ODE_evolution1.Event 2
        return true;
      }
    }
    /**
     * The same bounce rule applied to the third system's lower mass. With the three fixed events,
     * only three systems have floor checks.
     */
    private class _ODE_evolution1_Event3 implements GeneralStateEvent {
      public int getTypeOfEvent() { return 0; }
      public int getRootFindingMethod() { return 0; }
      public int getMaxIterations() { return 100; }
      public String toString () { return  "Event 3"; }
      public double getTolerance() { return 0.00001; }      public double evaluate(double[] _state) {
            int index = 0; System.arraycopy(_state,index,_y1       ,0,_y1.length); index +=              _y1.length;
            System.arraycopy(_state,index,_y2       ,0,_y2.length); index +=              _y2.length;
            System.arraycopy(_state,index,_vy1       ,0,_vy1.length); index +=              _vy1.length;
            System.arraycopy(_state,index,_vy2       ,0,_vy2.length); index +=              _vy2.length;
        return _y1[2] -  size - ymin;
      }
      public boolean action() {
        int index = 0;
        System.arraycopy(__state,index,y1       ,0,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(__state,index,y2       ,0,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(__state,index,vy1       ,0,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(__state,index,vy2       ,0,vy2.length); // vy2
        index +=              vy2.length;
        t = __state[index++]; // t
        boolean ret = userDefinedAction ();
            index = 0;
        System.arraycopy(y1       ,0,__state,index,y1.length); // y1
        index +=              y1.length;
        System.arraycopy(y2       ,0,__state,index,y2.length); // y2
        index +=              y2.length;
        System.arraycopy(vy1       ,0,__state,index,vy1.length); // vy1
        index +=              vy1.length;
        System.arraycopy(vy2       ,0,__state,index,vy2.length); // vy2
        index +=              vy2.length;
        __state[index++] = t; // t
        return ret;
      }
      private boolean userDefinedAction() {
  vy1[2] = -(vy1[2]); // in object _ODE_evolution1.Event 3
        return true;
      }
    }
  }
  public void        _constraints1 () {
  // for n masses
 for(int i=0; i<n; i++) {
  // Keeps the displayed spring length in step with the positions after each step; it is 7.5 at
  // rest with the defaults.
  dy[i] = y2[i] - y1[i];
 }
  }
  public double _method_for_shapeSet3_sizeY () {
    // The full vertical extent of the world, 20 with the default range.
    return  ymax - ymin; 
  }
  public void _method_for_reset_action () {
    _reset (); 
  }
  public void _method_for_twoStateButton_actionOn () {
    _play (); 
  }
  public void _method_for_twoStateButton_actionOff () {
    _pause (); 
  }
  public void _method_for_sliderm1_dragaction () {
    // The mass of the m1
  m[0] = m1;
  }
  public void _method_for_sliderm1_action () {
    // Keeps k at least 10 times m. For example, m1 = 2 raises k1 to 20, and k[0] with it.
    if(k1 < m1*10) k1 = m1*10;
    k[0] = k1;
  }
  public void _method_for_sliderm12_dragaction () {
    m[1] = m2;
  }
  /**
   * The same floor as for the first system. For example, m2 = 1.5 raises k2 to at least 15, and
   * k[1] with it.
   */
  public void _method_for_sliderm12_action () {
    if(k2 < m2*10) k2 = m2*10;
    k[1] = k2;
  }
  public void _method_for_sliderm13_dragaction () {
    m[2] = m3;
  }
  /**
   * The same floor for the third system, so k3 stays at or above 10 times m3.
   */
  public void _method_for_sliderm13_action () {
    if(k3 < m3*10) k3 = m3*10;
    k[2] = k3;
  }
  /**
   * Dragging the spring slider copies the value straight through. The 10-times-mass floor is
   * applied only by the mass slider's release action.
   */
  public void _method_for_sliderk_dragaction () {
  k[0] = k1;
  }
  public void _method_for_sliderk2_dragaction () {
  k[1] = k2;
  }
  public void _method_for_sliderk3_dragaction () {
  k[2] = k3;
  }
}
