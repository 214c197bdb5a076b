/*
 * Binds the pager and add button from BeerVariationsActivity's layout into its fields; inject
 * looks each id up through the Finder, and reset clears both fields again.
 */
package com.lannora.socialbeer.activity.list;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.github.florent37.materialviewpager.MaterialViewPager;

public class BeerVariationsActivity$$ViewInjector
{
	public static void inject(Finder finder, final BeerVariationsActivity target, Object source)
	{
		// The quoted field description goes to findRequiredView, which uses it when reporting a
		// missing required view.
		target.mViewPager = (MaterialViewPager) finder.findRequiredView(source, R.id.materialViewPager, "field 'mViewPager'");
		target.addButton = (AddFloatingActionButton) finder.findRequiredView(source, R.id.addButton, "field 'addButton'");
	}

	public static void reset(BeerVariationsActivity target)
	{
		target.mViewPager = null;
		target.addButton = null;
	}
}
