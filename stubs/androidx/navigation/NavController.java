// Stand-in for AndroidX Navigation's NavController (the library is served by no registry this build
// reaches): a back stack of destinations; navigate pushes one, popBackStack and navigateUp drop the
// top one.
package androidx.navigation;

import java.util.ArrayDeque;

public class NavController {
  private final ArrayDeque<NavDestination> backStack = new ArrayDeque<>();

  /**
   * Pushes any id without a check; the library throws for an id that its graph lacks.
   */
  public void navigate(int destinationId) {
    backStack.push(new NavDestination(destinationId));
  }

  public boolean popBackStack() {
    return backStack.poll() != null;
  }

  public boolean navigateUp() {
    return popBackStack();
  }

  public NavDestination getCurrentDestination() {
    return backStack.peek();
  }
}
