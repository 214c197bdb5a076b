/*
 * Beer tab of the favorites screen. It reads stored beer favorites from the repository, translates
 * them into Beer objects, and loads them into a BeerRecycleViewAdapter; a tapped beer opens the
 * beer details screen.
 */
package com.lannora.socialbeer.fragment.favorite;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.adapter.recycle.BeerRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;

import java.util.List;

public class BeerFavoritesFragment extends BaseFavoritesFragment<Beer> {

    @Override
    protected PagingRecycleAdapter<Beer> createAdapter() {
        int countFavourites = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).countFavourites(EExplorerType.BEER);
        // True only when no beer favorite is stored. The count is read once, when the adapter is
        // built, not on later loads.
        boolean firstTime = countFavourites == 0 ? true : false;
        return new BeerRecycleViewAdapter(getActivity(), firstTime);
    }

    @Override
    public void loadData() {
        List<ExplorerObject> favoritesDB = PersistenceModule.getInstance().getRepository(FavoriteRepository.class).getFavourites(EExplorerType.BEER);
        List<Beer> items = getTranslator().translateBeers(favoritesDB);

        // An empty result becomes a single blank Beer, so the adapter always receives at least one
        // item.
        if(items.isEmpty()) {
            items.add(new Beer());
        }
        // Clearing first means a repeated load replaces the list instead of duplicating entries.
        getPagingAdapter().clearItems();
        getPagingAdapter().addItems(items);
    }

    @Override
    public EExplorerType getExplorerType() {
        return EExplorerType.BEER;
    }

    @Override
    protected void openDetails(Beer item) {
        // Forwards the tab colour so the details screen matches this tab.
        BeerDetailsActivity.launch(getActivity(), item, getTabColorRes());
    }
}
