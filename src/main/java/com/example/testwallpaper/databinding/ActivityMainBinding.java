/*
 * Binds the activity_main layout. inflate creates the RelativeLayout root and adds it to a parent
 * if asked. bind then resolves the chipNavigationBar and fragment_container children by id and
 * throws NullPointerException naming the first one that is absent.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public final class ActivityMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ChipNavigationBar chipNavigationBar;

  public final RelativeLayout fragmentContainer;

  private ActivityMainBinding(RelativeLayout rootView,
      ChipNavigationBar chipNavigationBar, RelativeLayout fragmentContainer) {
    this.rootView = rootView;
    this.chipNavigationBar = chipNavigationBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, so the method returns the inflated root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // The order matters only for the message: if both children are missing, the error names
    // chipNavigationBar because it is checked first.
    missingId: {
      id = R.id.chipNavigationBar;
      ChipNavigationBar chipNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (chipNavigationBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, chipNavigationBar,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
