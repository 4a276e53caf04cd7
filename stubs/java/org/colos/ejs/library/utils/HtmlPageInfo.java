// Stand-in for org.colos.ejs.library.utils.HtmlPageInfo (a library no registry serves): the HTML
// page of a reference in one language. Nothing here opens the page, so only its language is kept.
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem localeItem;

  public HtmlPageInfo(LocaleItem localeItem, String path, String title) { this.localeItem = localeItem; }

  public LocaleItem getLocaleItem() { return localeItem; }
}
