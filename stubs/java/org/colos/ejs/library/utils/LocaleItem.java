// Stand-in for org.colos.ejs.library.utils.LocaleItem (a library no registry serves): a language
// that a page or a translation may be for.
package org.colos.ejs.library.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleItem {
  private static final Map<String, LocaleItem> items = new HashMap<>();
  private final Locale locale; // null for the default item

  private LocaleItem(Locale locale) { this.locale = locale; }

  /**
   * The item for "default", or for a tag such as "es" or "en_GB" that names a locale Java knows;
   * the same item for the same tag every time, and null for anything else.
   */
  public static synchronized LocaleItem getLocaleItem(String tag) {
    LocaleItem item = items.get(tag);
    if (item == null && "default".equals(tag)) item = new LocaleItem(null);
    if (item == null) for (Locale locale : Locale.getAvailableLocales()) {
      if (!locale.getLanguage().isEmpty() && locale.toString().equals(tag)) item = new LocaleItem(locale);
    }
    if (item != null) items.put(tag, item);
    return item;
  }

  public boolean isDefaultItem() { return locale == null; }
}
