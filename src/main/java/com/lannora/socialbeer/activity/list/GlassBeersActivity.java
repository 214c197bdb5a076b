/*
 * Lists random beers served in one glass type, reusing RandomBeersActivity's screen with a
 * filtered request and a per-glass theme color. start stores the glass id, name and a color as
 * extras; restoreState reads them before the parent's onCreate, swapping a -1 color for the
 * glassware default. getThemeColor hands that color to the parent in place of its own.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.R;

public class GlassBeersActivity extends RandomBeersActivity {

    private String glassId;
    private String glassName;
    /**
     * Returned as the theme color; holds either the launch color or R.color.glassware_primary when
     * -1 was passed.
     */
    private int itemColor;

    public static void start(Activity currentActivity, Glass glass, int color){
        Intent intent = new Intent(currentActivity, GlassBeersActivity.class);

        Bundle extras = new Bundle();
        extras.putString("GLASS_ID", glass.getId());
        extras.putString("GLASS_NAME", glass.getName());
        extras.putInt("ITEM_COLOR", color);

        intent.putExtras(extras);
        currentActivity.startActivity(intent);
    }

    @Override
    protected int getThemeColor() {
        return itemColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Asks for 10 beers in random order, limited to this glass and to beers marked not
        // organic.
        GetBeerRequest beerRequest = new GetBeerRequest().setRandomCount(10).setOrder(ESortField.RANDOM);
        beerRequest.setGlasswareId(glassId);
        beerRequest.setOrganic(YesNoParameter.NO);

        return beerRequest;
    }

    @Override
    public String getScreenTitle() {
        // For a glass named "Pint" the title reads "Served in a Pint".
        return "Served in a " + glassName;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("GLASS_ID", glassId);
        outState.putString("GLASS_NAME", glassName);
        outState.putInt("ITEM_COLOR", itemColor);

        super.onSaveInstanceState(outState);
    }

    /**
     * Unlike the sibling screens, a launch without extras is tolerated here: the fields keep their
     * defaults, null ids and a color of 0.
     */
    private void restoreState(Bundle bundle){
        if(bundle != null){
            glassId = bundle.getString("GLASS_ID");
            glassName = bundle.getString("GLASS_NAME");
            itemColor = bundle.getInt("ITEM_COLOR");
        }else if(getIntent().getExtras() != null){
            glassId = getIntent().getExtras().getString("GLASS_ID");
            glassName = getIntent().getExtras().getString("GLASS_NAME");
            itemColor = getIntent().getExtras().getInt("ITEM_COLOR");
        }

        // The -1 check only catches a color passed as -1; a missing entry reads as 0 and skips
        // this fallback.
        if(itemColor == -1){
            itemColor = R.color.glassware_primary;
        }
    }
}
