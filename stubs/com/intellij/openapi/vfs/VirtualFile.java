// Stand-in for the host IDE's API: a file on disk.
package com.intellij.openapi.vfs;

public class VirtualFile {
  /**
   * The path is ignored; IntelliJ's VirtualFile is abstract.
   */
  public VirtualFile(String path) {
  }
}
