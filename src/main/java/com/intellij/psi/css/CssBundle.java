/*
 * Turns a key into text: getString looks it up in messages.CssBundle, and MessageFormat fills its
 * {0}-style slots from params.
 */
package com.intellij.psi.css;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class CssBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.CssBundle");

  @NotNull
  public static String message(@NotNull String key, Object... params) {
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
