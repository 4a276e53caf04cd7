// Stand-in for org.colos.ejs.library.control.swing.ControlFrame (a library no registry serves): a
// window of the view.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.colos.ejs.library.control.ControlElement;

public class ControlFrame extends ControlElement {
  private final JFrame frame = new JFrame(screen());
  private boolean visible, waitForReset, exit;

  public ControlFrame() {
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        runAction("onExit");
        if (exit) System.exit(0);
      }
    });
  }

  @Override
  public Object getObject() { return frame; }

  @Override
  protected Component getComponent() { return frame.getContentPane(); }

  @Override
  protected void set(String property, Object value) {
    switch (property) {
      case "title" -> frame.setTitle((String) value);
      case "layout" -> setLayout(frame.getContentPane(), value);
      case "background" -> frame.getContentPane().setBackground(toColor(value));
      case "size" -> {
        String[] size = ((String) value).split(",");
        frame.setSize(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
      }
      case "visible" -> visible = toBoolean(value);
      case "waitForReset" -> waitForReset = toBoolean(value);
      case "exit" -> exit = toBoolean(value);
      default -> { }
    }
  }

  /** Shows the window when it is visible and may show, while its content is still in it. */
  @Override
  protected void refresh() {
    super.refresh();
    boolean show = visible && mayShow(waitForReset) && frame.getContentPane().getParent() == frame.getLayeredPane();
    if (frame.isVisible() != show) frame.setVisible(show);
  }
}
