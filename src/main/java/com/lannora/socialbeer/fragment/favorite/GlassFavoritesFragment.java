/*
 * Glass tab of the favorites screen. It pulls stored glass favorites from the repository,
 * translates them into Glass objects, and lists them in a GlassRecyclerViewAdapter; a tap starts
 * the glass screen with the parsed id and the tab colour.
 */
package com.lannora.socialbeer.fragment.favorite;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.socialbeer.activity.details.BeerGlassActivity;
import com.lannora.socialbeer.adapter.recycle.GlassRecyclerViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;

import java.util.List;

public class GlassFavoritesFragment extends BaseFavoritesFragment<Glass> {

    @Override
    protected PagingRecycleAdapter<Glass> createAdapter() {
        int countFavourites = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).countFavourites(EExplorerType.GLASS);
        // Set only when the repository holds no glass favorites; it is read once, when the adapter
        // is created.
        boolean firstTime = countFavourites == 0 ? true : false;
        return new GlassRecyclerViewAdapter(getActivity(), firstTime);
    }

    @Override
    public void loadData() {
        List<ExplorerObject> favoritesDB = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).getFavourites(EExplorerType.GLASS);
        List<Glass> items = getTranslator().translateGlasses(favoritesDB);

        // With no stored glasses, a single blank Glass fills the list so it is never empty.
        if(items.isEmpty()) {
            items.add(new Glass());
        }
        // The old contents are cleared first, so calling loadData again does not duplicate rows.
        getPagingAdapter().clearItems();
        getPagingAdapter().addItems(items);
    }

    @Override
    public EExplorerType getExplorerType() {
        return EExplorerType.GLASS;
    }

    @Override
    protected void openDetails(Glass item) {
        // The glass screen takes an int id, so the string id is parsed here; a non-numeric id
        // makes parseInt throw NumberFormatException.
        BeerGlassActivity.start(getActivity(), Integer.parseInt(item.getId()), getTabColorRes());
    }
}
