/*
 * Brewery tab of the favorites screen. It loads stored brewery favorites, turns them into Brewery
 * objects through the shared translator, and shows them in a BreweryRecycleViewAdapter; a tapped
 * brewery opens its details screen with the tab colour.
 */
package com.lannora.socialbeer.fragment.favorite;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.BreweryRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;

import java.util.List;

public class BreweriesFavoritesFragment extends BaseFavoritesFragment<Brewery> {

    @Override
    protected PagingRecycleAdapter<Brewery> createAdapter() {
        int countFavourites = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).countFavourites(EExplorerType.BREWERY);
        // Computed once, at adapter creation, as whether the repository holds zero brewery
        // favorites.
        boolean firstTime = countFavourites == 0 ? true : false;
        return new BreweryRecycleViewAdapter(getActivity(), firstTime);
    }

    @Override
    public void loadData() {
        List<ExplorerObject> favoritesDB = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).getFavourites(EExplorerType.BREWERY);
        List<Brewery> items = getTranslator().translateBreweries(favoritesDB);

        // When nothing is stored, one empty Brewery is added so the list is never empty.
        if(items.isEmpty()) {
            items.add(new Brewery());
        }
        // Clearing before adding keeps each load from stacking onto the previous items.
        getPagingAdapter().clearItems();
        getPagingAdapter().addItems(items);
    }

    @Override
    public EExplorerType getExplorerType() {
        return EExplorerType.BREWERY;
    }

    @Override
    protected void openDetails(Brewery item) {
        // The tab colour comes from the hosting FavoritesActivity via getTabColorRes.
        BreweryDetailsActivity.launch(getActivity(), item, getTabColorRes());
    }
}
