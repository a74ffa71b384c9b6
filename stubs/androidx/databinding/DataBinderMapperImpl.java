// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil uses, as the real build generates it: the app module's
 * mapper, which brings in its dependencies through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norbetro.srysbfq.DataBinderMapperImpl());
  }
}
