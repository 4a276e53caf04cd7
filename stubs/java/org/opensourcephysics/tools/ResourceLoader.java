// Stand-in for org.opensourcephysics.tools.ResourceLoader (a library no registry serves): where
// resources are looked for. Everything this program loads lies on its class path at a full path,
// so the folders it names are not needed.
package org.opensourcephysics.tools;

/**
 * Both methods ignore their path, unlike the library's ResourceLoader, which adds it to the
 * folders it searches.
 */
public class ResourceLoader {
  public static void addSearchPath(String path) { }
  public static void addAppletSearchPath(String path) { }
}
