/*
 * Each group keeps its media types as an immutable set split from a space-separated list, and
 * hasMediaType is an exact, case-sensitive membership test. ALL lists every type, so the
 * descriptor filter uses it to tell known media types from unknown ones.
 */
package com.intellij.psi.css.descriptor;

import java.util.Comparator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

// The media groups of CSS 2.1, section 7.3.1, with their media types.
public enum CssMediaGroup {
  CONTINUOUS("braille handheld screen speech tty tv"),
  PAGED("embossed handheld print projection tv"),
  VISUAL("handheld print projection screen tty tv"),
  AUDIO("handheld screen tv"),
  SPEECH("handheld speech"),
  TACTILE("braille embossed"),
  GRID("braille embossed handheld tty"),
  BITMAP("handheld print projection screen tv"),
  INTERACTIVE("braille handheld projection screen speech tty tv"),
  STATIC("braille embossed handheld print screen speech tty tv"),
  ALL("braille embossed handheld print projection screen speech tty tv");

  public static final Comparator<CssMediaGroup> COMPARATOR = Comparator.naturalOrder();

  private final Set<String> myMediaTypes;

  CssMediaGroup(String mediaTypes) {
    // Set.of throws on a duplicate, so no list may repeat a type or the enum fails to initialize.
    myMediaTypes = Set.of(mediaTypes.split(" "));
  }

  public boolean hasMediaType(@NotNull String mediaType) {
    return myMediaTypes.contains(mediaType);
  }
}
