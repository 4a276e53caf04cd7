// Stand-in for org.opensourcephysics.display.OSPRuntime (a library no registry serves): settings of
// the running program.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  /** Whether the optional tools load; none of them is part of this program. */
  public static boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true,
      loadFourierTool = true, loadExportTool = true;

  /** This program never runs inside a launcher. */
  public static boolean isLauncherMode() { return false; }

  /**
   * Sets the look and feel by the name of an installed one (any case) or by class name, the
   * windows made from now on decorated by it or not; an unknown name keeps the default.
   */
  public static void setLookAndFeel(boolean decorateWindows, String name) {
    String className = name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    }
    try {
      UIManager.setLookAndFeel(className);
      JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
      JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
    } catch (Exception exception) {
      System.err.println("Look and feel not found, the default is kept: " + name);
    }
  }
}
