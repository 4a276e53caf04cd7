/*
 * Builds and runs the Swing and 2D drawing view of a simulation, and keeps 30 named model fields
 * in step with view elements of the same names. The constructor links the model and the view and
 * resets the model. It then creates every control on the event dispatch thread and registers one
 * listener per name. The flow between model and view goes through read(String), propagateValues
 * and blockVariable, which share one boolean flag per variable. read(String) copies a view value
 * into the model field and clears the block on that name. propagateValues pushes each unblocked
 * model field to the view, and reset restores constant element properties and clears every block.
 */
package users.ntnu.fkh.springsets_pkg;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing2d.ControlArrowSet2D;
import org.colos.ejs.library.control.drawing2d.ControlShapeSet2D;
import org.colos.ejs.library.control.drawing2d.ControlSpringSet2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlSlider;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;
import org.colos.ejs.library.control.swing.JSliderDouble;
import org.opensourcephysics.drawing2d.DrawingPanel2D;
import org.opensourcephysics.drawing2d.Set;

/**
 * A class to generate the view for a Easy Java Simulations simulation.
 */
@SuppressWarnings("all")
class springsetsView extends EjsControl implements View  {
  /**
   * The owning simulation, also used as the model source in the constructor. propagateValues asks
   * it for its play and pause state on every call.
   */
  private springsetsSimulation _simulation = null;
  
  /**
   * Model whose public fields are read and written directly by name in read(String) and
   * propagateValues. The constructor sets it from simulation.getModel() and gives it a
   * back-reference to this view.
   */
  private springsets _model = null;
  
  /**
   * Handles to the objects returned by getObject() in createControl. Each stays null until
   * createControl has run on the event dispatch thread.
   */
  public Component drawingFrame;
  public DrawingPanel2D drawingPanel;
  public Set shapeSet3;
  public Set shapeSet;
  public Set shapeSet2;
  public Set springSet;
  public Set arrowSet;
  public Set arrowSet2;
  public JPanel panel;
  public JPanel panel2;
  public JButton reset;
  public JButton twoStateButton;
  public JPanel panel3;
  public JPanel panel4;
  public JSliderDouble sliderm1;
  public JSliderDouble sliderm12;
  public JSliderDouble sliderm13;
  public JPanel panel5;
  public JSliderDouble sliderk;
  public JSliderDouble sliderk2;
  public JSliderDouble sliderk3;
  /**
   * One flag per model variable, all starting true. While a flag is true, propagateValues sends
   * that field to the view. blockVariable sets it false, and read(String) for the same name or
   * reset sets it true again.
   */
  private boolean __range_canBeChanged__ = true;
  private boolean __xmin_canBeChanged__ = true;
  private boolean __xmax_canBeChanged__ = true;
  private boolean __ymin_canBeChanged__ = true;
  private boolean __ymax_canBeChanged__ = true;
  private boolean __t_canBeChanged__ = true;
  private boolean __dt_canBeChanged__ = true;
  private boolean __size_canBeChanged__ = true;
  private boolean __size2_canBeChanged__ = true;
  private boolean __pi_canBeChanged__ = true;
  private boolean __npt_canBeChanged__ = true;
  private boolean __n_canBeChanged__ = true;
  private boolean __x_canBeChanged__ = true;
  private boolean __d_canBeChanged__ = true;
  private boolean __y1_canBeChanged__ = true;
  private boolean __y2_canBeChanged__ = true;
  private boolean __dy_canBeChanged__ = true;
  private boolean __m_canBeChanged__ = true;
  private boolean __k_canBeChanged__ = true;
  private boolean __g_canBeChanged__ = true;
  private boolean __vy1_canBeChanged__ = true;
  private boolean __vy2_canBeChanged__ = true;
  private boolean __id_canBeChanged__ = true;
  private boolean __vcst_canBeChanged__ = true;
  private boolean __m1_canBeChanged__ = true;
  private boolean __m2_canBeChanged__ = true;
  private boolean __m3_canBeChanged__ = true;
  private boolean __k1_canBeChanged__ = true;
  private boolean __k2_canBeChanged__ = true;
  private boolean __k3_canBeChanged__ = true;

  /**
   * Order matters here: the model is wired and reset first, then controls are built and filled,
   * and only then are the per-variable listeners added. This way construction itself does not fire
   * them.
   */
  public springsetsView(springsetsSimulation simulation, String _name, Frame _frame) {
    super(simulation, _name, _frame);
    _simulation = simulation;
    // The cast requires getModel() to return a springsets instance; any other type throws
    // ClassCastException before the view exists.
    _model = (springsets) simulation.getModel();
    // Back-reference, so the model can reach this view through its _view field.
    _model._view = this;
    // The action strings passed in createControl all start with "_model." or use "%_model...%";
    // "_model" is the target name registered here.
    addTarget("_simulation",_simulation);
    addTarget("_model",_model);
    // The model is reset before initialize() and the first update(), so the values the view first
    // receives are the reset ones.
    _model._resetModel(); // User defined reset
    
    initialize();
    // Simulation updating is turned off while the controls are being created. It is turned back on
    // only after they exist and have been updated.
    setUpdateSimulation(false);
    
    // Unset or malformed jnlp.codebase values are also caught by the catch-all below, so the user
    // codebase is simply left unchanged.
    try {
      setUserCodebase(new URL(System.getProperty("jnlp.codebase")));
    } catch(Exception exc) {} // Possible security exception
    // update() is called once here, before the controls exist, and once again after createControl
    // and the menu entries have run.
    update();
    // Swing components are built on the event dispatch thread. invokeAndWait blocks until
    // createControl returns, so the code after this sees every element already added.
    if (SwingUtilities.isEventDispatchThread()) createControl();
    else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() { 
            springsetsView.this.createControl();
          }
        });
      } catch(InvocationTargetException exc) {
        // Failures inside createControl or an interrupted wait are only printed; construction
        // carries on with whatever elements were added.
        exc.printStackTrace();
      } catch(InterruptedException exc) {
        exc.printStackTrace();
      }
    }
    addElementsMenuEntries(); // For dynamically generated menu entries
    update();
    // Updating is enabled only once every element is present, so simulation updates always find
    // the full element set.
    setUpdateSimulation(true);
    // One listener for each of the same 30 names handled by read, propagateValues, blockVariable
    // and reset. A new variable needs an entry in all of these places and a flag field.
    addListener("range","apply(\"range\")");
    addListener("xmin","apply(\"xmin\")");
    addListener("xmax","apply(\"xmax\")");
    addListener("ymin","apply(\"ymin\")");
    addListener("ymax","apply(\"ymax\")");
    addListener("t","apply(\"t\")");
    addListener("dt","apply(\"dt\")");
    addListener("size","apply(\"size\")");
    addListener("size2","apply(\"size2\")");
    addListener("pi","apply(\"pi\")");
    addListener("npt","apply(\"npt\")");
    addListener("n","apply(\"n\")");
    addListener("x","apply(\"x\")");
    addListener("d","apply(\"d\")");
    addListener("y1","apply(\"y1\")");
    addListener("y2","apply(\"y2\")");
    addListener("dy","apply(\"dy\")");
    addListener("m","apply(\"m\")");
    addListener("k","apply(\"k\")");
    addListener("g","apply(\"g\")");
    addListener("vy1","apply(\"vy1\")");
    addListener("vy2","apply(\"vy2\")");
    addListener("id","apply(\"id\")");
    addListener("vcst","apply(\"vcst\")");
    addListener("m1","apply(\"m1\")");
    addListener("m2","apply(\"m2\")");
    addListener("m3","apply(\"m3\")");
    addListener("k1","apply(\"k1\")");
    addListener("k2","apply(\"k2\")");
    addListener("k3","apply(\"k3\")");
  }
  
  /**
   * Reading with no name does nothing; values are copied into the model only one name at a time.
   */
  public void read() {}

  /**
   * Every name is tested with its own if, so an unknown or null name matches nothing and leaves
   * the model unchanged. A match copies the view value and sets the flag true, so the next
   * propagateValues sends that field again.
   */
  public void read(String _vname) {
    if("range".equals(_vname)) {
      _model.range = getDouble("range");
      __range_canBeChanged__ = true;
    }
    if("xmin".equals(_vname)) {
      _model.xmin = getDouble("xmin");
      __xmin_canBeChanged__ = true;
    }
    if("xmax".equals(_vname)) {
      _model.xmax = getDouble("xmax");
      __xmax_canBeChanged__ = true;
    }
    if("ymin".equals(_vname)) {
      _model.ymin = getDouble("ymin");
      __ymin_canBeChanged__ = true;
    }
    if("ymax".equals(_vname)) {
      _model.ymax = getDouble("ymax");
      __ymax_canBeChanged__ = true;
    }
    if("t".equals(_vname)) {
      _model.t = getDouble("t");
      __t_canBeChanged__ = true;
    }
    if("dt".equals(_vname)) {
      _model.dt = getDouble("dt");
      __dt_canBeChanged__ = true;
    }
    if("size".equals(_vname)) {
      _model.size = getDouble("size");
      __size_canBeChanged__ = true;
    }
    if("size2".equals(_vname)) {
      _model.size2 = getDouble("size2");
      __size2_canBeChanged__ = true;
    }
    if("pi".equals(_vname)) {
      _model.pi = getDouble("pi");
      __pi_canBeChanged__ = true;
    }
    if("npt".equals(_vname)) {
      // npt, n and id are read with getInt; every other scalar is read with getDouble.
      _model.npt = getInt("npt");
      __npt_canBeChanged__ = true;
    }
    if("n".equals(_vname)) {
      _model.n = getInt("n");
      __n_canBeChanged__ = true;
    }
    if("x".equals(_vname)) {
      // Array values are copied into the model's existing array rather than replacing it. That
      // keeps the same array object, which propagateValues hands to the view. The count is clipped
      // to the shorter array. Example: a view array of 5 into a model array of 3 copies 3
      // elements. A view array of 2 into a model array of 3 leaves element 2 unchanged. A
      // non-double[] value throws ClassCastException.
      double array[] = (double[]) getValue("x").getObject();
      int length = array.length;
      if(length>_model.x.length) length = _model.x.length;
      for(int i = 0; i < length; i++) {
        _model.x[i] = array[i];
      }
      __x_canBeChanged__ = true;
    }
    if("d".equals(_vname)) {
      _model.d = getDouble("d");
      __d_canBeChanged__ = true;
    }
    if("y1".equals(_vname)) {
      // Same clipped element copy as x, applied to y1.
      double array[] = (double[]) getValue("y1").getObject();
      int length = array.length;
      if(length>_model.y1.length) length = _model.y1.length;
      for(int i = 0; i < length; i++) {
        _model.y1[i] = array[i];
      }
      __y1_canBeChanged__ = true;
    }
    if("y2".equals(_vname)) {
      double array[] = (double[]) getValue("y2").getObject();
      int length = array.length;
      if(length>_model.y2.length) length = _model.y2.length;
      for(int i = 0; i < length; i++) {
        _model.y2[i] = array[i];
      }
      __y2_canBeChanged__ = true;
    }
    if("dy".equals(_vname)) {
      // Same clipped copy for dy, which the spring set uses as its vertical size.
      double array[] = (double[]) getValue("dy").getObject();
      int length = array.length;
      if(length>_model.dy.length) length = _model.dy.length;
      for(int i = 0; i < length; i++) {
        _model.dy[i] = array[i];
      }
      __dy_canBeChanged__ = true;
    }
    if("m".equals(_vname)) {
      // Same clipped copy for m and, below, for k.
      double array[] = (double[]) getValue("m").getObject();
      int length = array.length;
      if(length>_model.m.length) length = _model.m.length;
      for(int i = 0; i < length; i++) {
        _model.m[i] = array[i];
      }
      __m_canBeChanged__ = true;
    }
    if("k".equals(_vname)) {
      double array[] = (double[]) getValue("k").getObject();
      int length = array.length;
      if(length>_model.k.length) length = _model.k.length;
      for(int i = 0; i < length; i++) {
        _model.k[i] = array[i];
      }
      __k_canBeChanged__ = true;
    }
    if("g".equals(_vname)) {
      _model.g = getDouble("g");
      __g_canBeChanged__ = true;
    }
    if("vy1".equals(_vname)) {
      // vy1 and vy2 use the same clipped copy; the two arrow sets draw them as vertical lengths.
      double array[] = (double[]) getValue("vy1").getObject();
      int length = array.length;
      if(length>_model.vy1.length) length = _model.vy1.length;
      for(int i = 0; i < length; i++) {
        _model.vy1[i] = array[i];
      }
      __vy1_canBeChanged__ = true;
    }
    if("vy2".equals(_vname)) {
      double array[] = (double[]) getValue("vy2").getObject();
      int length = array.length;
      if(length>_model.vy2.length) length = _model.vy2.length;
      for(int i = 0; i < length; i++) {
        _model.vy2[i] = array[i];
      }
      __vy2_canBeChanged__ = true;
    }
    if("id".equals(_vname)) {
      _model.id = getInt("id");
      __id_canBeChanged__ = true;
    }
    if("vcst".equals(_vname)) {
      _model.vcst = getDouble("vcst");
      __vcst_canBeChanged__ = true;
    }
    // m1, m2, m3 and k1, k2, k3 are scalars, each bound to one slider in createControl.
    if("m1".equals(_vname)) {
      _model.m1 = getDouble("m1");
      __m1_canBeChanged__ = true;
    }
    if("m2".equals(_vname)) {
      _model.m2 = getDouble("m2");
      __m2_canBeChanged__ = true;
    }
    if("m3".equals(_vname)) {
      _model.m3 = getDouble("m3");
      __m3_canBeChanged__ = true;
    }
    if("k1".equals(_vname)) {
      _model.k1 = getDouble("k1");
      __k1_canBeChanged__ = true;
    }
    if("k2".equals(_vname)) {
      _model.k2 = getDouble("k2");
      __k2_canBeChanged__ = true;
    }
    if("k3".equals(_vname)) {
      _model.k3 = getDouble("k3");
      __k3_canBeChanged__ = true;
    }
  }

  
  /**
   * Play and pause state are sent first and unconditionally. The two-state button reads _isPaused,
   * so its icon follows the simulation even with no model variable changed.
   */
  @Override
  public void propagateValues() {
     setValue("_isPlaying", _simulation.isPlaying());
     setValue("_isPaused", _simulation.isPaused());
    // Each field is sent only while its flag is true, so a blocked name keeps whatever value the
    // view currently holds.
    if(__range_canBeChanged__) setValue("range",_model.range);
    if(__xmin_canBeChanged__) setValue("xmin",_model.xmin);
    if(__xmax_canBeChanged__) setValue("xmax",_model.xmax);
    if(__ymin_canBeChanged__) setValue("ymin",_model.ymin);
    if(__ymax_canBeChanged__) setValue("ymax",_model.ymax);
    if(__t_canBeChanged__) setValue("t",_model.t);
    if(__dt_canBeChanged__) setValue("dt",_model.dt);
    if(__size_canBeChanged__) setValue("size",_model.size);
    if(__size2_canBeChanged__) setValue("size2",_model.size2);
    if(__pi_canBeChanged__) setValue("pi",_model.pi);
    if(__npt_canBeChanged__) setValue("npt",_model.npt);
    if(__n_canBeChanged__) setValue("n",_model.n);
    // Arrays are handed over as the model's own array objects, which read(String) fills in place.
    if(__x_canBeChanged__) setValue("x",_model.x);
    if(__d_canBeChanged__) setValue("d",_model.d);
    if(__y1_canBeChanged__) setValue("y1",_model.y1);
    if(__y2_canBeChanged__) setValue("y2",_model.y2);
    if(__dy_canBeChanged__) setValue("dy",_model.dy);
    if(__m_canBeChanged__) setValue("m",_model.m);
    if(__k_canBeChanged__) setValue("k",_model.k);
    if(__g_canBeChanged__) setValue("g",_model.g);
    if(__vy1_canBeChanged__) setValue("vy1",_model.vy1);
    if(__vy2_canBeChanged__) setValue("vy2",_model.vy2);
    if(__id_canBeChanged__) setValue("id",_model.id);
    if(__vcst_canBeChanged__) setValue("vcst",_model.vcst);
    if(__m1_canBeChanged__) setValue("m1",_model.m1);
    if(__m2_canBeChanged__) setValue("m2",_model.m2);
    if(__m3_canBeChanged__) setValue("m3",_model.m3);
    if(__k1_canBeChanged__) setValue("k1",_model.k1);
    if(__k2_canBeChanged__) setValue("k2",_model.k2);
    if(__k3_canBeChanged__) setValue("k3",_model.k3);
  }
  
  /**
   * blockVariable only ever clears flags and never sets one. An unknown name changes nothing. The
   * block lasts until read(String) for that name or reset runs.
   */
  public void blockVariable(String _vname) {
    if("range".equals(_vname)) __range_canBeChanged__ = false;
    if("xmin".equals(_vname)) __xmin_canBeChanged__ = false;
    if("xmax".equals(_vname)) __xmax_canBeChanged__ = false;
    if("ymin".equals(_vname)) __ymin_canBeChanged__ = false;
    if("ymax".equals(_vname)) __ymax_canBeChanged__ = false;
    if("t".equals(_vname)) __t_canBeChanged__ = false;
    if("dt".equals(_vname)) __dt_canBeChanged__ = false;
    if("size".equals(_vname)) __size_canBeChanged__ = false;
    if("size2".equals(_vname)) __size2_canBeChanged__ = false;
    if("pi".equals(_vname)) __pi_canBeChanged__ = false;
    if("npt".equals(_vname)) __npt_canBeChanged__ = false;
    if("n".equals(_vname)) __n_canBeChanged__ = false;
    if("x".equals(_vname)) __x_canBeChanged__ = false;
    if("d".equals(_vname)) __d_canBeChanged__ = false;
    if("y1".equals(_vname)) __y1_canBeChanged__ = false;
    if("y2".equals(_vname)) __y2_canBeChanged__ = false;
    if("dy".equals(_vname)) __dy_canBeChanged__ = false;
    if("m".equals(_vname)) __m_canBeChanged__ = false;
    if("k".equals(_vname)) __k_canBeChanged__ = false;
    if("g".equals(_vname)) __g_canBeChanged__ = false;
    if("vy1".equals(_vname)) __vy1_canBeChanged__ = false;
    if("vy2".equals(_vname)) __vy2_canBeChanged__ = false;
    if("id".equals(_vname)) __id_canBeChanged__ = false;
    if("vcst".equals(_vname)) __vcst_canBeChanged__ = false;
    if("m1".equals(_vname)) __m1_canBeChanged__ = false;
    if("m2".equals(_vname)) __m2_canBeChanged__ = false;
    if("m3".equals(_vname)) __m3_canBeChanged__ = false;
    if("k1".equals(_vname)) __k1_canBeChanged__ = false;
    if("k2".equals(_vname)) __k2_canBeChanged__ = false;
    if("k3".equals(_vname)) __k3_canBeChanged__ = false;
  }

  /**
   * Each addElement registers a control under the given name, which getElement in reset looks up
   * later. Every element is added after the element named in its parent property. Property values
   * such as "xmin" or "n" are the same variable names used by the listeners and propagateValues.
   */
  private void createControl() {
    // An extra frame, added first, that is never shown: visible is false, with a 100 by 100 size
    // and a green background.
    addElement(new ControlFrame(),"_TOP_SECRET_")
      .setProperty("waitForReset","true")
      .setProperty("visible","false")
      .setProperty("background","green")
      .setProperty("size","100,100");
    // Main window, using a border layout. The drawing panel takes its center and the control panel
    // its south; closing the window calls _model._onExit().
    drawingFrame = (Component) addElement(new ControlFrame(),"drawingFrame")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("exit","true")
      .setProperty("onExit","_model._onExit()")
      .setProperty("waitForReset","true")
      .setProperty("title","Frame")
      .setProperty("layout","border")
      .setProperty("visible","true")
      .setProperty("size","500,478")
      .getObject();
    // With autoscale off on both axes, the visible area is always xmin..xmax by ymin..ymax. square
    // keeps the two axis scales equal.
    drawingPanel = (DrawingPanel2D) addElement(new ControlDrawingPanel(),"drawingPanel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","drawingFrame")
      .setProperty("autoscaleX","false")
      .setProperty("autoscaleY","false")
      .setProperty("minimumX","xmin")
      .setProperty("maximumX","xmax")
      .setProperty("minimumY","ymin")
      .setProperty("maximumY","ymax")
      .setProperty("square","true")
      .getObject();
    // n rectangles placed at x and anchored by their south edge at ymin. Their height comes from a
    // model method, and the fill is a light gray with alpha 64.
    shapeSet3 = (Set) addElement(new ControlShapeSet2D(),"shapeSet3")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","ymin")
      .setProperty("sizeX","size")
      .setProperty("sizeY","%_model._method_for_shapeSet3_sizeY()%")
      .setProperty("style","RECTANGLE")
      .setProperty("elementposition","SOUTH")
      .setProperty("lineColor","GRAY")
      .setProperty("fillColor","192,192,192,64")
      .getObject();
    // n boxes at (x, y1) and anchored at their north side; ENABLED_Y limits position interaction
    // to the y direction.
    shapeSet = (Set) addElement(new ControlShapeSet2D(),"shapeSet")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","y1")
      .setProperty("sizeX","size")
      .setProperty("sizeY","size")
      .setProperty("enabledPosition","ENABLED_Y")
      .setProperty("elementposition","NORTH")
      .setProperty("fillColor","LIGHTGRAY")
      .getObject();
    // Companion boxes at (x, y2), anchored at their south side instead. This is the only
    // difference in setup from shapeSet.
    shapeSet2 = (Set) addElement(new ControlShapeSet2D(),"shapeSet2")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","y2")
      .setProperty("sizeX","size")
      .setProperty("sizeY","size")
      .setProperty("enabledPosition","ENABLED_Y")
      .setProperty("elementposition","SOUTH")
      .setProperty("fillColor","LIGHTGRAY")
      .getObject();
    // n springs starting at (x, y1). A horizontal size of 0 makes each one vertical, with length
    // dy and coil radius size2.
    springSet = (Set) addElement(new ControlSpringSet2D(),"springSet")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","y1")
      .setProperty("sizeX","0")
      .setProperty("sizeY","dy")
      .setProperty("radius","size2")
      .getObject();
    // Red arrows from (x, y1) with zero width and vertical length vy1, scaled by vcst. arrowSet2
    // does the same from y2 with vy2.
    arrowSet = (Set) addElement(new ControlArrowSet2D(),"arrowSet")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","y1")
      .setProperty("sizeX","0")
      .setProperty("sizeY","vy1")
      .setProperty("scaley","vcst")
      .setProperty("lineColor","RED")
      .setProperty("fillColor","RED")
      .getObject();
    arrowSet2 = (Set) addElement(new ControlArrowSet2D(),"arrowSet2")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","drawingPanel")
      .setProperty("numberOfElements","n")
      .setProperty("x","x")
      .setProperty("y","y2")
      .setProperty("sizeX","0")
      .setProperty("sizeY","vy2")
      .setProperty("scaley","vcst")
      .setProperty("lineColor","RED")
      .setProperty("fillColor","RED")
      .getObject();
    // Control area below the drawing. panel2 sits to its east as a single-column grid of buttons,
    // and panel3 fills its center.
    panel = (JPanel) addElement(new ControlPanel(),"panel")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","south")
      .setProperty("parent","drawingFrame")
      .setProperty("layout","border")
      .getObject();
    panel2 = (JPanel) addElement(new ControlPanel(),"panel2")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","east")
      .setProperty("parent","panel")
      .setProperty("layout","GRID:0,1,0,0")
      .getObject();
    // The button's action calls a model method; every element's second action then runs
    // updateAfterModelAction().
    reset = (JButton) addElement(new ControlButton(),"reset")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","panel2")
      .setProperty("text","reset")
      .setProperty("action","_model._method_for_reset_action()")
      .getObject();
    // Shows the play image and runs actionOn while _isPaused is true; shows the pause image and
    // runs actionOff otherwise.
    twoStateButton = (JButton) addElement(new ControlTwoStateButton(),"twoStateButton")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel2")
      .setProperty("variable","_isPaused")
      .setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
      .setProperty("actionOn","_model._method_for_twoStateButton_actionOn()")
      .setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")
      .setProperty("actionOff","_model._method_for_twoStateButton_actionOff()")
      .getObject();
    // panel3 is a single-column grid holding two horizontal rows of sliders: panel4 and then
    // panel5.
    panel3 = (JPanel) addElement(new ControlPanel(),"panel3")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("position","center")
      .setProperty("parent","panel")
      .setProperty("layout","GRID:0,1,0,0")
      .getObject();
    panel4 = (JPanel) addElement(new ControlPanel(),"panel4")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel3")
      .setProperty("layout","HBOX")
      .getObject();
    // The m1, m2 and m3 sliders span 1.0 to 10.0 with 10 ticks and show two decimals. closest is
    // true, and they call both a drag action and a release action.
    sliderm1 = (JSliderDouble) addElement(new ControlSlider(),"sliderm1")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel4")
      .setProperty("variable","m1")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m1=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderm1_dragaction()")
      .setProperty("action","_model._method_for_sliderm1_action()")
      .getObject();
    sliderm12 = (JSliderDouble) addElement(new ControlSlider(),"sliderm12")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel4")
      .setProperty("variable","m2")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m2=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderm12_dragaction()")
      .setProperty("action","_model._method_for_sliderm12_action()")
      .getObject();
    sliderm13 = (JSliderDouble) addElement(new ControlSlider(),"sliderm13")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel4")
      .setProperty("variable","m3")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m3=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderm13_dragaction()")
      .setProperty("action","_model._method_for_sliderm13_action()")
      .getObject();
    panel5 = (JPanel) addElement(new ControlPanel(),"panel5")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel3")
      .setProperty("layout","HBOX")
      .getObject();
    // The k1, k2 and k3 sliders span 10.0 to 100.0 with 10 ticks and show one decimal. Unlike the
    // m sliders, they set only a drag action.
    sliderk = (JSliderDouble) addElement(new ControlSlider(),"sliderk")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel5")
      .setProperty("variable","k1")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k1=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderk_dragaction()")
      .getObject();
    sliderk2 = (JSliderDouble) addElement(new ControlSlider(),"sliderk2")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel5")
      .setProperty("variable","k2")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k2=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderk2_dragaction()")
      .getObject();
    sliderk3 = (JSliderDouble) addElement(new ControlSlider(),"sliderk3")
      .setProperty("_ejs_SecondAction_","updateAfterModelAction()")
      .setProperty("parent","panel5")
      .setProperty("variable","k3")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k3=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true")
      .setProperty("dragaction","_model._method_for_sliderk3_dragaction()")
      .getObject();
  }

  
  /**
   * Re-applies only the constant properties of each element. Properties tied to variables are left
   * for propagateValues. Lookups with no setProperty, such as the panels, change nothing.
   */
  @Override
  public void reset() {
    getElement("drawingFrame")
      .setProperty("title","Frame")
      .setProperty("visible","true");
    getElement("drawingPanel")
      .setProperty("autoscaleX","false")
      .setProperty("autoscaleY","false")
      .setProperty("square","true");
    getElement("shapeSet3")
      .setProperty("style","RECTANGLE")
      .setProperty("elementposition","SOUTH")
      .setProperty("lineColor","GRAY")
      .setProperty("fillColor","192,192,192,64");
    getElement("shapeSet")
      .setProperty("enabledPosition","ENABLED_Y")
      .setProperty("elementposition","NORTH")
      .setProperty("fillColor","LIGHTGRAY");
    getElement("shapeSet2")
      .setProperty("enabledPosition","ENABLED_Y")
      .setProperty("elementposition","SOUTH")
      .setProperty("fillColor","LIGHTGRAY");
    getElement("springSet")
      .setProperty("sizeX","0");
    getElement("arrowSet")
      .setProperty("sizeX","0")
      .setProperty("lineColor","RED")
      .setProperty("fillColor","RED");
    getElement("arrowSet2")
      .setProperty("sizeX","0")
      .setProperty("lineColor","RED")
      .setProperty("fillColor","RED");
    getElement("panel");
    getElement("panel2");
    getElement("reset")
      .setProperty("text","reset");
    getElement("twoStateButton")
      .setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif")
      .setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getElement("panel3");
    getElement("panel4");
    getElement("sliderm1")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m1=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    getElement("sliderm12")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m2=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    getElement("sliderm13")
      .setProperty("minimum","1.0")
      .setProperty("maximum","10.0")
      .setProperty("format","m3=0.00")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    getElement("panel5");
    getElement("sliderk")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k1=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    getElement("sliderk2")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k2=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    getElement("sliderk3")
      .setProperty("minimum","10.0")
      .setProperty("maximum","100.0")
      .setProperty("format","k3=0.0")
      .setProperty("ticks","10")
      .setProperty("closest","true");
    // Every block is lifted before super.reset() runs, so any propagation that follows sends all
    // 30 fields again.
    __range_canBeChanged__ = true;
    __xmin_canBeChanged__ = true;
    __xmax_canBeChanged__ = true;
    __ymin_canBeChanged__ = true;
    __ymax_canBeChanged__ = true;
    __t_canBeChanged__ = true;
    __dt_canBeChanged__ = true;
    __size_canBeChanged__ = true;
    __size2_canBeChanged__ = true;
    __pi_canBeChanged__ = true;
    __npt_canBeChanged__ = true;
    __n_canBeChanged__ = true;
    __x_canBeChanged__ = true;
    __d_canBeChanged__ = true;
    __y1_canBeChanged__ = true;
    __y2_canBeChanged__ = true;
    __dy_canBeChanged__ = true;
    __m_canBeChanged__ = true;
    __k_canBeChanged__ = true;
    __g_canBeChanged__ = true;
    __vy1_canBeChanged__ = true;
    __vy2_canBeChanged__ = true;
    __id_canBeChanged__ = true;
    __vcst_canBeChanged__ = true;
    __m1_canBeChanged__ = true;
    __m2_canBeChanged__ = true;
    __m3_canBeChanged__ = true;
    __k1_canBeChanged__ = true;
    __k2_canBeChanged__ = true;
    __k3_canBeChanged__ = true;
    // The base reset runs last, after the element properties and flags are restored.
    super.reset();
  }

}
