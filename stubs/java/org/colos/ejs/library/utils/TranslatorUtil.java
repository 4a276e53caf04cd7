// Stand-in for org.colos.ejs.library.utils.TranslatorUtil (a library no registry serves): the
// translation tool, which this program does not load (OSPRuntime.loadTranslatorTool is off).
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
