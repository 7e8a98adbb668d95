// Stand-in for the host IDE's API: string helpers.
package com.intellij.openapi.util.text;

import java.util.Collection;
import java.util.Locale;
import java.util.stream.Collectors;

public final class StringUtil {
  public static String join(Collection<?> items, String separator) {
    return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
  }

  /**
   * Throws on null; IntelliJ returns null instead.
   */
  public static String toLowerCase(String text) {
    return text.toLowerCase(Locale.ROOT);
  }
}
