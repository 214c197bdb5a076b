package com.lannora.socialbeer.activity.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.navigation.ExplorerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class CreateFlowsTest extends AppTest {

    /** Job 49: the beer tab's add button opens the beer form; its finish posts the beer, which the API stores. */
    @Test
    public void createBeerFromTheBeerTab() throws Exception {
        notFirstLaunch();
        ExplorerActivity explorer = start(ExplorerActivity.class);
        findAll(explorer.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(0);
        idle();
        explorer.findViewById(R.id.add_button).performClick();
        Activity form = open(nextStartedActivity());

        search(form, "Harbour", true);
        field(form, "Name").setText("Quay Lager");
        pick(form, "Style", 0);
        next(form, "Continue", 4);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Quay Lager has been submitted for review. You can track the review status on your profile")));
        JSONObject beer = find("beer", "Quay Lager");
        assertEquals("hrbLgt", beer.getJSONArray("breweries").getJSONObject(0).getString("id"));
        assertEquals("English-Style Brown Ale", beer.getJSONObject("style").getString("name"));
    }

    /** Job 50: the brewery tab's add button opens the brewery form; a name nobody has is posted and stored. */
    @Test
    public void createBreweryFromTheBreweryTab() throws Exception {
        notFirstLaunch();
        ExplorerActivity explorer = start(ExplorerActivity.class);
        explorer.findViewById(R.id.add_button).performClick();
        Activity form = open(nextStartedActivity());

        search(form, "Tidewater Brewing", false);
        assertEquals("No brewery found", ((TextView) form.findViewById(R.id.error)).getText().toString());
        field(form, "Name").setText("Tidewater Brewing");
        field(form, "Established").setText("2015");
        next(form, "Continue", 2);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Tidewater Brewing has been submitted for review. You can track the review status on your profile")));
        assertEquals("2015", find("brewery", "Tidewater Brewing").getString("established"));
    }

    /** Job 51: the guild tab's add button opens the guild form, whose finish posts the guild. */
    @Test
    public void createGuildFromTheGuildTab() throws Exception {
        notFirstLaunch();
        ExplorerActivity explorer = start(ExplorerActivity.class);
        findAll(explorer.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(2);
        idle();
        explorer.findViewById(R.id.add_button).performClick();
        Activity form = open(nextStartedActivity());

        search(form, "Harbour Guild", false);
        field(form, "Name").setText("Harbour Guild");
        next(form, "Continue", 2);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Harbour Guild has been submitted for review. You can track the review status on your profile")));
        assertEquals("Harbour Guild", find("guild", "Harbour Guild").getString("name"));
    }

    /** Job 52: the guild's "Assign Brewery" screen posts the picked brewery as a member of the guild. */
    @Test
    public void assignBreweryToGuild() throws Exception {
        AddGuildBreweryActivity.start(host(), R.color.colorAccent, "cstGld", "Coastal Brewers Guild");
        Activity form = open(nextStartedActivity());
        assertEquals("Coastal Brewers Guild", field(form, "Guild").getText().toString());

        search(form, "Northwind", true);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Northwind Brewery has been added to the guild")));
        assertTrue(get("/guild/cstGld/breweries").getJSONArray("data").toString().contains("\"Northwind Brewery\""));
    }

    /** Job 53: a beer's social account, site picked from the API's list, is posted and stored on the beer. */
    @Test
    public void addSocialAccountToABeer() throws Exception {
        AddSocialAccountActivity.open(host(), "omStot", "Old Mill Stout", EExplorerType.BEER);
        Activity form = open(nextStartedActivity());
        assertEquals("Old Mill Stout", field(form, "Beer").getText().toString());

        pick(form, "Social site", 1);
        field(form, "Account name").setText("oldmillstout");
        next(form, "Continue", 1);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("The social account has been added")));
        JSONObject account = get("/beer/omStot?withSocialAccounts=Y").getJSONObject("data").getJSONArray("socialAccounts").getJSONObject(0);
        assertEquals("https://twitter.com/oldmillstout", account.getString("link"));
    }

    /** Job 57: with the contacts permission and a complete owner profile, a created brewery is credited to the user. */
    @Test
    public void createdBreweryIsCreditedToTheUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        ownerProfile("Kim", "kim@mail.example");
        CreateBreweryActivity.start(host(), R.color.colorAccent);
        Activity form = open(nextStartedActivity());

        search(form, "Dockside Ales", false);
        field(form, "Name").setText("Dockside Ales");
        next(form, "Continue", 2);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Dockside Ales has been submitted for review. You can track the review status on your profile")));
        String id = find("brewery", "Dockside Ales").getString("id");
        assertTrue(idleUntil(() -> user("kim@mail.example").getInt("points") == 20));
        assertTrue(user("kim@mail.example").getJSONArray("breweries").toString().contains(id));
    }

    /** Job 55: the logo step asks the gallery for an image; the one it returns is shown and posted as the guild's image. */
    @Test
    public void logoPickedFromTheGalleryIsPosted() throws Exception {
        CreateGuildActivity.start(host(), R.color.colorAccent);
        Activity form = open(nextStartedActivity());
        search(form, "Estuary Guild", false);
        field(form, "Name").setText("Estuary Guild");
        next(form, "Continue", 1);

        form.findViewById(R.id.create_add_logo_library).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png()));
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(((ImageView) form.findViewById(R.id.add_logo_to_create)).getDrawable() != null);
        next(form, "Continue", 1);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Estuary Guild has been submitted for review. You can track the review status on your profile")));
        assertTrue(find("guild", "Estuary Guild").has("images"));
    }

    /** Job 55: with the camera permission held, the camera app is asked for a picture, whose thumbnail becomes the label. */
    @Test
    public void logoTakenWithTheCameraBecomesTheLabel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = cameraApp.activityInfo.name = "camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        CreateBreweryActivity form = (CreateBreweryActivity) open(
                new Intent(RuntimeEnvironment.getApplication(), CreateBreweryActivity.class));
        search(form, "Lighthouse Brewing", false);
        field(form, "Name").setText("Lighthouse Brewing");
        next(form, "Continue", 1);

        form.findViewById(R.id.create_add_logo_camera).performClick();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(((ImageView) form.findViewById(R.id.add_logo_to_create)).getDrawable() != null);
        assertTrue(form.getRequest().buildParamString().contains("image=iVBOR"));
    }

    /**
     * Job 56: the beer form's lists come from the API's menus (styles, SRM, availability, glassware);
     * the picks reach the posted beer as ids. A beer added from a brewery skips the brewery search.
     */
    @Test
    public void referenceListsFillTheBeerForm() throws Exception {
        CreateBeerActivity.launchWithBrewery(host(), R.color.colorAccent, "nrthWd", "Northwind Brewery");
        Activity form = open(nextStartedActivity());
        assertEquals("Beer details", field(form, "Beer details").getText().toString());
        assertEquals("Northwind Brewery", field(form, "Brewery").getText().toString());

        field(form, "Name").setText("Northwind Amber");
        pick(form, "Style", 1);
        next(form, "Continue", 1);
        field(form, "ABV").setText("5.6");
        pick(form, "SRM", 2);
        next(form, "Continue", 1);
        pick(form, "Availability", 1);
        pick(form, "Glass", 0);
        pick(form, "Serving temperature", 0);
        next(form, "Continue", 2);
        next(form, "Finish", 1);

        assertTrue(idleUntil(() -> dialogShows("Northwind Amber has been submitted for review. You can track the review status on your profile")));
        JSONObject beer = find("beer", "Northwind Amber");
        assertEquals("nrthWd", beer.getJSONArray("breweries").getJSONObject(0).getString("id"));
        assertEquals("5.6", beer.getString("abv"));
        assertEquals("Limited", beer.getJSONObject("availability").getString("name"));
        assertEquals("Shaker pint", beer.getJSONObject("glass").getString("name"));
        assertTrue(beer.has("style") && beer.has("srm") && beer.has("servingTemperature"));
    }

    /** Job 49: the beer form opened without a brewery keeps what was typed when it is recreated, as on rotation. */
    @Test
    public void beerFormKeepsItsInputWhenRecreated() throws Exception {
        ActivityController<CreateBeerActivity> form = Robolectric.buildActivity(CreateBeerActivity.class).setup();
        field(form.get(), "Search").setText("Harbour");
        form.recreate();
        idle();
        assertEquals("Harbour", field(form.get(), "Search").getText().toString());
    }

    /** Required fields: the beer form goes on only with a brewery picked, a name that is not blank and a style. */
    @Test
    public void emptyRequiredFieldsAreRefused() throws Exception {
        CreateBeerActivity.launch(host(), R.color.colorAccent);
        Activity form = open(nextStartedActivity());
        assertFalse(field(form, "Continue").isEnabled());
        search(form, "Old Mill", true);

        assertFalse(field(form, "Continue").isEnabled());
        pick(form, "Style", 0);
        assertFalse(field(form, "Continue").isEnabled());
        field(form, "Name").setText("Mill Porter");
        assertTrue(field(form, "Continue").isEnabled());
        field(form, "Name").setText("  ");
        assertFalse(field(form, "Continue").isEnabled());
    }

    /** Every create flow needs a connection: offline, the add button shows the notice and opens no form. */
    @Test
    public void offlineTheFormsDoNotOpen() throws Exception {
        Activity host = host();
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        CreateBreweryActivity.start(host, R.color.colorAccent);
        assertEquals(null, nextStartedActivity());
        assertTrue(dialogShows("No internet connection detected. This feature require internet connection."));
    }

    /** Job 57: without the contacts permission the credit waits for it, and is sent once the user grants it. */
    @Test
    public void creditWaitsForTheContactsPermission() throws Exception {
        ownerProfile("Lee", "lee@mail.example");
        CreateBreweryActivity.start(host(), R.color.colorAccent);
        Activity form = open(nextStartedActivity());
        search(form, "Pier Ales", false);
        field(form, "Name").setText("Pier Ales");
        next(form, "Continue", 2);
        next(form, "Finish", 1);
        assertTrue(idleUntil(() -> dialogShows("Pier Ales has been submitted for review. You can track the review status on your profile")));
        assertEquals(1, shadowOf(form).getLastRequestedPermission().requestCode);
        assertEquals(0, user("lee@mail.example").getInt("points"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        form.onRequestPermissionsResult(1, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(idleUntil(() -> user("lee@mail.example").getInt("points") == 20));
    }

    /** A brewery or guild search answered after its form was closed is dropped, with no crash. */
    @Test
    public void searchAnsweredAfterTheFormClosed() throws Exception {
        CreateBeerActivity.launch(host(), R.color.colorAccent);
        Intent beerForm = nextStartedActivity();
        CreateGuildActivity.start(host(), R.color.colorAccent);
        for (Intent intent : Arrays.asList(beerForm, nextStartedActivity())) {
            ActivityController<? extends Activity> form = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            idle();
            field(form.get(), "Search").setText("Quayside");
            boolean[] answered = {false};
            RestModule.getRequestQueue().addRequestFinishedListener(request -> answered[0] |= request.getUrl().contains("Quayside"));
            form.get().findViewById(R.id.search_button).performClick();
            form.pause().stop().destroy();
            assertTrue(idleUntil(() -> answered[0]));
        }
    }

    private static Activity open(Intent intent) throws Exception {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The shown text view whose text or hint is text. */
    private static TextView field(Activity activity, String text) {
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && (text.equals(view.getText().toString()) || text.equals(String.valueOf(view.getHint())))) {
                return view;
            }
        }
        throw new AssertionError("No field " + text);
    }

    /** Types the query into the search step and searches; pickFirst taps the first result. */
    private static void search(Activity form, String query, boolean pickFirst) throws Exception {
        field(form, "Search").setText(query);
        form.findViewById(R.id.search_button).performClick();
        assertTrue(idleUntil(() -> form.findViewById(R.id.progress).getVisibility() == View.GONE));
        if (pickFirst) {
            ((RecyclerView) form.findViewById(R.id.results)).getChildAt(0).performClick();
        }
        next(form, "Continue", 1);
    }

    /** Picks the spinner's item at index once its list has loaded. */
    private static void pick(Activity form, String hint, int index) throws Exception {
        AutoCompleteTextView spinner = (AutoCompleteTextView) field(form, hint);
        assertTrue(idleUntil(() -> spinner.getAdapter().getCount() > index));
        spinner.setText(spinner.getAdapter().getItem(index).toString());
    }

    private static void next(Activity form, String button, int times) {
        for (int i = 0; i < times; i++) {
            TextView view = field(form, button);
            assertTrue(button + " refused", view.isEnabled());
            view.performClick();
            idle();
        }
    }

    /** A small PNG, as a gallery's content provider hands it out. */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.READ_PROFILE"};

    /** A screen the create screens are started from. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The device owner's profile ("Me" contact) with the name and e-mail, as the contacts provider
     * answers, and the owner's user on the BeerServer stand-in, as the profile screen registers it.
     */
    private static void ownerProfile(String name, String email) throws Exception {
        HttpURLConnection users = (HttpURLConnection) new URL(System.getProperty("beerify.beerserver.url") + "users/").openConnection();
        users.setDoOutput(true);
        users.setRequestProperty("Content-Type", "application/json");
        users.getOutputStream().write(new JSONObject().put("email", email).put("name", name).toString().getBytes("UTF-8"));
        assertEquals(200, users.getResponseCode());
        deviceOwner(name, email);
    }

    /** The item of the type named name, as the beer-database stand-in now holds it. */
    private static JSONObject find(String type, String name) throws Exception {
        return get("/search?withBreweries=Y&type=" + type + "&q=" + URLEncoder.encode(name, "UTF-8")).getJSONArray("data").getJSONObject(0);
    }

    /** The beer-database stand-in's answer to a GET of path. */
    private static JSONObject get(String path) throws Exception {
        return read(System.getProperty("beerify.brewerydb.url") + path);
    }

    /** The user's profile on the BeerServer stand-in. */
    private static JSONObject user(String email) throws Exception {
        return read(System.getProperty("beerify.beerserver.url") + "users/" + email + "/").getJSONObject("dataObject");
    }

    private static JSONObject read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
