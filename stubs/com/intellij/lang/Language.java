// Stand-in for the host IDE's API: a language.
package com.intellij.lang;

public abstract class Language {
  /**
   * The id is ignored; IntelliJ registers it and rejects a duplicate.
   */
  protected Language(String id) {
  }

  public boolean is(Language another) {
    return this == another;
  }
}
