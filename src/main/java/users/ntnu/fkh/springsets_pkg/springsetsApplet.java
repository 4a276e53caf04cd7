/*
 * Launches the springs model as an applet: class loading turns off five optional OSP tools, init
 * registers resource search paths and builds a springsets model whose simulation and view it
 * keeps, and reset, initialize and stop are passed on to the model.
 */
package users.ntnu.fkh.springsets_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class springsetsApplet extends LauncherApplet {
  
  static {
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }
  
  public void init() {
    super.init();
    ResourceLoader.addAppletSearchPath("/users/ntnu/fkh/");
    ResourceLoader.addSearchPath(getCodeBase()+"users/ntnu/fkh/");
    ResourceLoader.addSearchPath("users/ntnu/fkh/");
    // With a parent frame the model gets the window name "drawingFrame" and that frame; without
    // one both are null.
    if (getParentFrame() != null) {
      _model = new springsets("drawingFrame", getParentFrame(), getCodeBase(), this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else {
      _model = new springsets(null, null, getCodeBase(), this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
  		_simulation.initEmersion();
  }
  public void _reset() {
    _model._reset();
  }
  public void _initialize() {
    _model._initialize();
  }
  
  public void stop() {
    _model._onExit();
  }
  
  
}
