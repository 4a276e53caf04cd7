// Stand-in for org.colos.ejs.library.Simulation (a library no registry serves): runs a model
// and its view, written from the calls that springsetsSimulation and springsets make.
package org.colos.ejs.library;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Timer;

import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

public abstract class Simulation {
  protected VideoUtil videoUtil;
  private Model model;
  private View view;
  // Fires once on the Swing event thread, so that no click or slider change lands inside a step;
  // each frame starts the next, so a dialog that a step opens lets no frame run inside it.
  private final Timer timer = new Timer(50, event -> frame());
  private boolean playing, autoplay;
  private int stepsPerDisplay = 1;
  private LocaleItem localeItem = LocaleItem.getLocaleItem("default");

  /** The library's strings ship in the jar, so nothing is read from the given path. */
  public static void setPathToLibrary(String path) { }

  public static String getEjsString(String key) {
    return ResourceBundle.getBundle("org.colos.ejs.library.ejs_res").getString(key);
  }

  /** There is no authoring tool here to report to. */
  public void setUnderEjs(boolean underEjs) { }

  /** Resources come from the class path, so the codebase is not needed. */
  public void setCodebase(URL codebase) { }

  public void setModel(Model model) { this.model = model; }
  public Model getModel() { return model; }
  public void setView(View view) { this.view = view; }
  public View getView() { return view; }

  protected Simulation() { timer.setRepeats(false); }

  public void setFPS(int fps) { timer.setInitialDelay(1000 / fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }
  /** With autoplay on, every reset ends playing. */
  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }
  public boolean isPlaying() { return playing; }
  public boolean isPaused() { return !playing; }

  public void play() {
    playing = true;
    timer.start();
  }

  public void pause() {
    playing = false;
    timer.stop();
  }

  public void reset() {
    pause();
    model._resetModel();
    model._initializeModel();
    model._updateModel();
    view.reset();
    view.update();
    if (autoplay) play();
  }

  public void initialize() {
    model._initializeModel();
    updateAfterModelAction();
  }

  /** Brings the model's fixed relations and then the view up to date. */
  public void updateAfterModelAction() {
    model._updateModel();
    view.update();
  }

  private void frame() {
    for (int i = 0; i < stepsPerDisplay; i++) model._stepModel();
    updateAfterModelAction();
    if (playing) timer.start();
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  /** Makes the item current and sets the view's texts again; the flag is for the authoring tool. */
  public void setLocaleItem(LocaleItem item, boolean toAuthoringTool) {
    localeItem = item;
    setViewLocale();
  }

  /** The texts of the view are set by the generated subclass; the base has none of its own. */
  protected void setViewLocale() { }

  public abstract List<String> getWindowsList();
  public abstract String getMainWindow();

  /** The captured window stays inside the applet; nothing is moved out of it here. */
  public void initEmersion() { }

  /** The options this program knows are read by the model's _common_initialization. */
  public void processArguments(String[] arguments) { }
}
