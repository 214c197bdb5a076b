/*
 * Binds SearchActivity's seven view fields to views looked up by resource id, and clears them
 * again. inject needs the layout that holds those ids to already exist. reset undoes exactly the
 * fields that inject set.
 */
package com.lannora.socialbeer.activity.search;

/**
 * SearchActivity$$ViewInjector*/


public class SearchActivity$$ViewInjector
{
  /**
   * Each lookup goes through the finder against source, so the same code works for any source the
   * finder can search. findRequiredView fails with the quoted field description when an id is
   * absent, and each cast must match the view class used in the layout.
   */
  public  static  void inject(butterknife.ButterKnife.Finder finder, com.lannora.socialbeer.activity.search.SearchActivity target, Object source)
  {
    target.recyclerView = (android.support.v7.widget.RecyclerView)finder.findRequiredView(source, com.lannora.socialbeer.R.id.recycler_view, "field 'recyclerView'");
    target.refreshLayout = (com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout)finder.findRequiredView(source, com.lannora.socialbeer.R.id.refresh_layout, "field 'refreshLayout'");
    target.searchViewLayout = (xyz.sahildave.widget.SearchViewLayout)finder.findRequiredView(source, com.lannora.socialbeer.R.id.material_search, "field 'searchViewLayout'");
    target.toolbar = (android.support.v7.widget.Toolbar)finder.findRequiredView(source, com.lannora.socialbeer.R.id.toolbar, "field 'toolbar'");
    target.appbar = (android.support.design.widget.AppBarLayout)finder.findRequiredView(source, com.lannora.socialbeer.R.id.appbar, "field 'appbar'");
    target.collapsedHint = (android.widget.TextView)finder.findRequiredView(source, com.lannora.socialbeer.R.id.collapsed_hint, "field 'collapsedHint'");
    target.expandedText = (android.widget.EditText)finder.findRequiredView(source, com.lannora.socialbeer.R.id.expanded_text, "field 'expandedText'");
  }

  /**
   * Drops every view reference that inject assigned, so the activity no longer points at its old
   * views.
   */
  public static void reset(com.lannora.socialbeer.activity.search.SearchActivity target)
  {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchViewLayout = null;
    target.toolbar = null;
    target.appbar = null;
    target.collapsedHint = null;
    target.expandedText = null;
  }
}
