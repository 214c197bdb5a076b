/*
 * Binds the views of a PagingRecyclerViewActivity through a ButterKnife finder and clears them
 * again. The recycler, toolbar and refresh layout are looked up as required views, and each string
 * names the field it fills. The add button and parallax header are optional lookups.
 */
package com.lannora.socialbeer.activity.list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout;
import com.getbase.floatingactionbutton.AddFloatingActionButton;

public class PagingRecyclerViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PagingRecyclerViewActivity target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.refreshLayout = (ObservableSwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    // Optional lookups leave the field null when the layout lacks the id, which is why the
    // activity null-checks addButton and parallaxHeader before use.
    target.addButton = (AddFloatingActionButton) finder.findOptionalView(source, R.id.add_btn);
    target.parallaxHeader = finder.findOptionalView(source, R.id.parallax_header);
  }

  /**
   * Nulls all five injected fields so the target stops holding its views.
   */
  public static void reset(PagingRecyclerViewActivity target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.addButton = null;
    target.parallaxHeader = null;
  }
}
