/*
 * Every EmptyKey equals every other and all share one constant hash, so as part of a cache key it
 * never tells entries apart; the int constructor ignores its argument.
 */
package nornemex;

import java.util.Arrays;

public final class EmptyKey {

  public EmptyKey() {
  }

  public EmptyKey(int value) {
  }
  
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EmptyKey))
      return false;
    EmptyKey other = (EmptyKey) obj;
    return true;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {});
  }

}
