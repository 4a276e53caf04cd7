/*
 * Builds the simulation for the springs model and wires it to its model and view: the constructor
 * links all three to each other, sets 20 frames per second and the model's preferred steps per
 * display, then resets with autoplay off. The only window it reports is "drawingFrame", whose
 * title, size, button text and slider formats setViewLocale sets before handing on to the
 * superclass.
 */
package users.ntnu.fkh.springsets_pkg;

import java.awt.Frame;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.VideoUtil;

class springsetsSimulation extends Simulation {
  
  public springsetsSimulation(springsets _model, String _name, Frame _frame, java.net.URL _url, boolean _visible) {
    videoUtil = new VideoUtil();
    try {
      // If the osp_ejs property is unset, getProperty returns null and equals throws, so the catch
      // treats the run as not under EJS.
      setUnderEjs(System.getProperty("osp_ejs").equals("true"));
    }
    catch (Exception e) {
      setUnderEjs(false);
    }
    setCodebase(_url);
    setModel(_model);
    // The model keeps back references to this simulation and to the view built next.
    _model._simulation = this;
    springsetsView _view = new springsetsView(this, _name, _frame);
    _model._view = _view;
    setView(_view);
    if ( _model._isApplet() ) {
      // Only when running as an applet is the drawing window captured by the applet.
      _model._getApplet().captureWindow(_model, "drawingFrame");
    }
    setFPS(20);
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // The _visible flag only decides whether autoplay is turned off before or after reset(); both
    // paths end with autoplay off.
    if (_visible) {
      setAutoplay(false);
      reset();
    }
    else {
      reset();
      setAutoplay(false);
    }
    setLocaleItem(getLocaleItem(), false);
  }
  public java.util.List<String> getWindowsList() {
    java.util.List<String> list = new java.util.ArrayList<String> ();
    list.add("drawingFrame");
    return list;
  }
  public String getMainWindow() {
    return "drawingFrame";
  }
  protected void setViewLocale(){
    getView().getElement("drawingFrame").setProperty("title","Frame").setProperty("size","500,478");
    getView().getElement("drawingPanel");
    getView().getElement("shapeSet3");
    getView().getElement("shapeSet");
    getView().getElement("shapeSet2");
    getView().getElement("springSet");
    getView().getElement("arrowSet");
    getView().getElement("arrowSet2");
    getView().getElement("panel");
    getView().getElement("panel2");
    getView().getElement("reset").setProperty("text","reset");
    getView().getElement("twoStateButton").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    getView().getElement("panel3");
    getView().getElement("panel4");
    // Mass sliders use two decimal places and spring constant sliders one.
    getView().getElement("sliderm1").setProperty("format","m1=0.00");
    getView().getElement("sliderm12").setProperty("format","m2=0.00");
    getView().getElement("sliderm13").setProperty("format","m3=0.00");
    getView().getElement("panel5");
    getView().getElement("sliderk").setProperty("format","k1=0.0");
    getView().getElement("sliderk2").setProperty("format","k2=0.0");
    getView().getElement("sliderk3").setProperty("format","k3=0.0");
    super.setViewLocale();
  }
}
