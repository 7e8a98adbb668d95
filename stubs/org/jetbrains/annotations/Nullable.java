// Stand-in for the host IDE's API: marks what may be null.
package org.jetbrains.annotations;

public @interface Nullable {
}
