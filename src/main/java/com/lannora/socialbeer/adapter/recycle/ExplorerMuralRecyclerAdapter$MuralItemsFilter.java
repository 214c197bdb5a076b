package com.lannora.socialbeer.adapter.recycle;

import android.widget.Filter;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.model.MuralItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the shared mural items by an EExplorerType name.
 */
class ExplorerMuralRecyclerAdapter$MuralItemsFilter extends Filter {

   final ExplorerMuralRecyclerAdapter adapter;

   ExplorerMuralRecyclerAdapter$MuralItemsFilter(ExplorerMuralRecyclerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // Each pass starts from a fresh copy of all items, so filters do not stack. For example,
      // BREWERY after BEER still finds the three brewery items. This runs on a worker thread, so
      // the adapter's list is left alone until publishResults.
      List allItems = new ArrayList(ExplorerMuralRecyclerAdapter.items);
      if (constraint != null && constraint.length() != 0) {
         ArrayList filtered = new ArrayList();

         for(int i = 0; i < allItems.size(); i += 1) {
            MuralItem item = (MuralItem)allItems.get(i);
            // The constraint must be an exact EExplorerType name, or valueOf throws
            // IllegalArgumentException.
            if(item.getType().equals(EExplorerType.valueOf(constraint.toString()))) {
               filtered.add(item);
            }
         }

         results.values = filtered;
         results.count = filtered.size();
      } else {
         // A null or empty constraint shows all six items.
         results.values = allItems;
         results.count = allItems.size();
      }

      return results;
   }

   @Override
   protected void publishResults(CharSequence constraint, FilterResults results) {
      // The adapter's list is replaced by the result list, not copied into.
      this.adapter.displayedItems = (List)results.values;
      this.adapter.notifyDataSetChanged();
   }

   public void resetResults() {
      // copy, so clearing the displayed list never empties the shared static list
      this.adapter.displayedItems = new ArrayList<>(ExplorerMuralRecyclerAdapter.items);
      this.adapter.notifyDataSetChanged();
   }
}
