// Stand-in for AndroidX Navigation's NavDestination (the library is served by no registry this build
// reaches): a screen of a navigation graph, known by its id.
package androidx.navigation;

public class NavDestination {
  private final int id;

  public NavDestination(int id) {
    this.id = id;
  }

  public final int getId() {
    return id;
  }
}
