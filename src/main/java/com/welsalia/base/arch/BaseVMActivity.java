/*
 * Builds each screen's content from the binding type its subclass names, optionally under a
 * toolbar. The order in onCreate is fixed: inflate, wrap, set the content view, make this activity
 * the binding's lifecycle owner, call provideViewModel, then initView. Because of that order,
 * initView can already use the binding and the top bar.
 */
package com.welsalia.base.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Activity base of the framework: inflates the binding named by the first type argument, puts a
 * top bar above it when {@link #showTopBar()} says so, and hands over to {@link #initView}.
 */
public abstract class BaseVMActivity<B extends ViewDataBinding, VM extends BaseViewModel>
    extends AppCompatActivity {
  private B binding;

  @Nullable
  private Toolbar topBar;

  protected abstract VM provideViewModel();

  /** Whether the top bar shows above the content. */
  public boolean showTopBar() {
    return true;
  }

  /** Whether the page may be closed by a swipe from the edge. */
  public boolean supportSlideBack() {
    return true;
  }

  /** Called once the content view is set, with the binding and the top bar ready. */
  protected void initView(@Nullable Bundle savedInstanceState) {
  }

  public B getBinding() {
    return binding;
  }

  @Nullable
  public Toolbar getTopBar() {
    return topBar;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No parent exists yet, so the root keeps default layout params until setContentView or the
    // column adds it.
    binding = BindingInflater.inflate(getClass(), BaseVMActivity.class, getLayoutInflater(), null);
    View content = binding.getRoot();
    if (showTopBar()) {
      LinearLayout column = new LinearLayout(this);
      column.setOrientation(LinearLayout.VERTICAL);
      topBar = new Toolbar(this);
      topBar.setTitle(getTitle());
      column.addView(topBar, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // A height of 0 with a weight of 1 lets the content fill whatever height the toolbar leaves.
      column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      content = column;
    }
    setContentView(content);
    // Lets LiveData bound in the layout update the views while this activity is started.
    binding.setLifecycleOwner(this);
    provideViewModel();
    initView(savedInstanceState);
  }
}
