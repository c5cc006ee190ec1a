/*
 * Runs hand-written JSON-API documents through the app's own parsers and response callbacks under
 * Robolectric and checks the models they yield: providers, map tiles, the booking cache, error
 * details, news and walking directions. Fixtures are written with single quotes and pass through
 * json(), which makes them double quotes, either before a parser reads them or inside the fake
 * OkHttp Response built by response(). Callbacks get that Response through onResponse directly, so
 * nothing goes over the network. Bus keeps only the last event, and tests that read it idle
 * Robolectric's main looper first.
 */
package com.rennofen.model.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.network.ApiClient;
import com.rennofen.jsonapi.Resource;
import com.rennofen.util.AppUtils;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Content;
import com.rennofen.model.v2.pojo.Directions;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.NewsMessage;
import com.rennofen.model.v2.pojo.NewsPage;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import fsm.engine.core.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The backend's JSON-API documents, read by the models' own parsers into what the jobs show. */
@RunWith(RobolectricTestRunner.class)
public class ModelDocumentsTest {

    /**
     * Priorities put b (1) before a (2) before c (3); a alone sets default-visibility false and
     * has no registration-link, so it is the one anonymous and initially inactive provider the
     * first test expects.
     */
    static final String CONFIGURATION = "{'data':{'type':'configuration','id':'1','attributes':{'piwik-site-id':'7'},"
            + "'relationships':{'providers':{'data':[{'type':'provider','id':'a'},{'type':'provider','id':'b'},{'type':'provider','id':'c'}]}}},"
            + "'included':[{'type':'provider','id':'a','attributes':{'priority':2,'default-visibility':false}},"
            + "{'type':'provider','id':'b','attributes':{'priority':1,'registration-link':'http://b/signup'}},"
            + "{'type':'provider','id':'c','attributes':{'priority':3,'registration-link':'http://c/signup'}}]}";

    /**
     * An attribute fragment, not a whole resource: it is spliced into the attributes of each
     * vehicle and station below, so each such item reads latitude 52.52 and display name Main St.
     */
    static final String POSITION = "'location':{'type':'map-position','latitude':52.52,'longitude':13.4,'display-name':'Main St'}";

    /**
     * One tile of provider b for geohash u33db listing v1, s1 and the site x1; v2 enters only
     * through s1's vehicles relationship and links back to s1, and x1's location is a map-area,
     * which the tile test expects to be dropped.
     */
    static final String TILES = "{'data':[{'type':'tile','id':'t1','attributes':{'geohash':'u33db','provider':'b'},"
            + "'relationships':{'map-items':{'data':[{'type':'vehicle','id':'v1'},{'type':'station','id':'s1'},{'type':'site','id':'x1'}]}}}],"
            + "'included':[{'type':'vehicle','id':'v1','attributes':{'provider':'b'," + POSITION + "}},"
            + "{'type':'station','id':'s1','attributes':{'provider':'b'," + POSITION + "},"
            + "'relationships':{'vehicles':{'data':[{'type':'vehicle','id':'v2'}]}}},"
            + "{'type':'vehicle','id':'v2','attributes':{'provider':'b'," + POSITION + "},"
            + "'relationships':{'station':{'data':{'type':'station','id':'s1'}}}},"
            + "{'type':'site','id':'x1','attributes':{'provider':'b','location':{'type':'map-area','latitude':52,'longitude':13}}}],"
            + "'meta':{'expires-at':'2030-01-01T00:00:00.000Z'}}";

    /**
     * Booking of provider b whose booking-id is "B-" plus the given id, with one yes/no rating and
     * a vehicle link to v1; check-in-end 2016-05-04T12:15Z is 16925 days plus 44100 s after the
     * epoch, the 1462364100000 ms checked below.
     */
    static String booking(String id, String status) {
        return "{'type':'booking','id':'" + id + "','links':{'self':'http://h/v2/bookings/b/" + id + "'},"
                + "'attributes':{'provider':'b','booking-id':'B-" + id + "','status':'" + status + "',"
                + "'check-in-end':'2016-05-04T12:15:00.000Z','rated':false,"
                + "'ratings':[{'id':'r1','text':'Clean?','label-true':'Yes','label-false':'No'}]},"
                + "'relationships':{'vehicle':{'data':{'type':'vehicle','id':'v1'}}}}";
    }

    /**
     * The v1 that booking() links to; the parse test shows that leaving it out of included, or
     * renaming it, leaves getVehicle() null.
     */
    static final String VEHICLE = "{'type':'vehicle','id':'v1','attributes':{'provider':'b'," + POSITION + "}}";

    /** Keeps the last event the models send. */
    static class Bus implements EventBus {
        /**
         * Overwritten by each post, so only the latest event can be asserted.
         */
        String event;
        Map<String, Object> params;

        public void post(String event) {
            // Passing null means an event without params also clears the params of the one before.
            post(event, null);
        }

        public void post(String event, Map<String, Object> params) {
            this.event = event;
            this.params = params;
        }
    }

    static String json(String text) {
        // Every single quote becomes a double quote, so no fixture value may contain an
        // apostrophe.
        return text.replace('\'', '"');
    }

    static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://h/").build())
                .protocol(Protocol.HTTP_1_1).code(code)
                .body(ResponseBody.create(MediaType.parse("application/vnd.api+json"), json(body))).build();
    }

    static Configuration configuration() {
        // The parser is used directly, with null constructor arguments, taking the first resource
        // of data; sortProviders and loadProviderConfiguration then run in that order, and the
        // tests read provider order and active flags only after both.
        Configuration config = (Configuration) new ConfigurationModel(null, null).parser.parseDocument(json(CONFIGURATION)).data.get(0);
        config.sortProviders();
        config.loadProviderConfiguration();
        return config;
    }

    /**
     * Keeps list order, so comparing with List.of checks order as well as membership.
     */
    static List<String> ids(List<? extends Resource> resources) {
        List<String> ids = new ArrayList<>();
        for (Resource resource : resources) ids.add(resource.getId());
        return ids;
    }

    @Test
    public void configurationGivesProvidersByPriorityActiveAsTheirDefaultVisibility() {
        Configuration config = configuration();
        // Credentials for b are saved after parsing and the authorized lists are asked for only
        // afterwards, so the test expects those lists to reflect what is stored when they are
        // queried.
        AppUtils.saveCredentials(RuntimeEnvironment.getApplication(), new Bus(), "b", AppUtils.buildCredentialsMap("ann", "pw"));

        // Ascending priority: b (1), a (2), c (3).
        assertEquals(List.of("b", "a", "c"), ids(config.getProviderList()));
        // Lookup by id gives the very object held in the list; an unknown id gives null.
        assertSame(config.getProviderList().get(1), config.getProvider("a"));
        assertNull(config.getProvider("x"));
        assertEquals("7", config.getPiwikSiteId());
        // only a provider with a registration link can be signed into and booked with
        assertEquals(List.of("b", "c"), ids(config.getProvidersWithRegistrationLink()));
        assertEquals(List.of("a"), ids(config.getAnonymousProviders()));
        // signed in: credentials are stored for the provider
        assertEquals(List.of("b"), ids(config.getAuthorizedProviders()));
        // c has a link but no stored credentials.
        assertEquals(List.of("c"), ids(config.getUnauthorizedProviders()));

        // b and c set no default-visibility yet start active.
        assertFalse(config.isProviderActive("a"));
        assertEquals(List.of("b", "c"), ids(config.getActiveProviders()));
        config.activateProvider("a");
        config.deactivateProvider("b");
        // Toggling keeps priority order, so a still comes before c.
        assertEquals(List.of("a", "c"), ids(config.getActiveProviders()));
    }

    @Test
    public void tilesGiveLocatedItemsWithoutAreasOfActiveProvidersOnly() throws Exception {
        Configuration config = configuration();
        // Every provider gets its own TileModel, though only b's receives the tile.
        for (Provider provider : config.getProviderList()) provider.setTileCache(new TileModel(null, provider));
        TileModel model = config.getProvider("b").getTileCache();

        // The requested geohash set matches the tile's u33db; items are asserted right after
        // onResponse returns, without idling the looper.
        new TileCallback(model, Set.of("u33db")).onResponse(response(200, TILES));

        List<MapItem> items = config.getActiveMapItems();
        // The map-area site x1 is left out, and v2, reachable only through s1, is no top-level
        // item.
        assertEquals(List.of("v1", "s1"), ids(items));
        assertEquals(52.52, items.get(0).getPosition().latitude, 1e-9);
        assertEquals("Main St", items.get(0).getLocation().getDisplayName());
        // s1's vehicles relationship resolves to the included v2, whose station link resolves back
        // to the same s1 object.
        Vehicle parked = ((Station) items.get(1)).getVehicleList().get(0);
        assertEquals("v2", parked.getId());
        assertSame(items.get(1), parked.getStation());

        config.deactivateProvider("b");
        // The tile stays cached, but with b inactive none of its items are given.
        assertTrue(config.getActiveMapItems().isEmpty());
    }

    @Test
    public void bookingResponsesFillTheProvidersBookingCacheByRequestType() throws Exception {
        Provider provider = new Provider();
        provider.setId("b");
        Bus bus = new Bus();
        // The cache for provider b exposes its BookingApi as cache.api, which each
        // ApiRequestRunnable below uses, and reports to the recording bus.
        BookingCache cache = new BookingCache(new ApiClient(RuntimeEnvironment.getApplication(), null, null, null), provider, bus);

        RequestParams open = new RequestParams();
        open.requestType = RequestType.GET;
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, open)).onResponse(response(200,
                "{'data':[" + booking("1", "ready") + "," + booking("2", "reserved") + "],'included':[" + VEHICLE + "]}"));

        Booking ready = cache.findById("1");
        assertEquals(Booking.Status.READY, ready.getStatus());
        // A booking first read from the server starts UNSEEN.
        assertEquals(Booking.Visibility.UNSEEN, ready.getVisibility());
        assertEquals("v1", ready.getVehicle().getId());
        // The vehicle is tied to the cache's own Provider object.
        assertSame(provider, ready.getVehicle().getLocalProvider());
        assertEquals(52.52, ready.getVehicle().getPosition().latitude, 1e-9);
        assertEquals("No", ready.getRatingList().get(0).getLabelFalse());
        assertEquals(1462364100000L, ready.getCheckInEnd().getMillis());
        assertEquals(1, cache.filterByStatus(Booking.Status.RESERVED).size());
        ShadowLooper.idleMainLooper();
        assertEquals("request_success", bus.event);
        // Only the ready booking is in the unseen set; the reserved booking 2 is not.
        assertEquals(Set.of(ready), EventParams.getUnseenBookings(bus.params));

        // A 204 with an empty body marks the booking DELETING and removes it from the READY
        // filter.
        RequestParams delete = BookingApi.buildDeleteRequest(ready);
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, delete)).onResponse(response(204, ""));
        assertEquals(Booking.Visibility.DELETING, ready.getVisibility());
        assertTrue(cache.filterByStatus(Booking.Status.READY).isEmpty());

        RequestParams unlock = new RequestParams();
        unlock.requestType = RequestType.UNLOCK;
        // An UNLOCK reply is a single booking, not a list; it updates booking 2 to active, and the
        // request's booking field is that cached instance.
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, unlock)).onResponse(response(200,
                "{'data':" + booking("2", "active") + ",'included':[" + VEHICLE + "]}"));
        assertEquals(Booking.Status.ACTIVE, cache.findById("2").getStatus());
        assertSame(unlock.booking, cache.findById("2"));

        // the completed bookings replace the cached entries of the same id
        RequestParams history = new RequestParams();
        history.requestType = RequestType.GET_COMPLETED_BOOKINGS;
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, history)).onResponse(response(200,
                "{'data':[" + booking("2", "completed") + "],'included':[" + VEHICLE + "]}"));
        assertEquals(Booking.Status.COMPLETED, cache.findById("2").getStatus());

        // a list that is no JSON document fails the request
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, open)).onResponse(response(200, "<html>"));
        // The failure also needs the looper idled before Bus holds request_failed in place of the
        // earlier event.
        ShadowLooper.idleMainLooper();
        assertEquals("request_failed", bus.event);
    }

    @Test
    public void bookingsAreReadWhateverTheDocumentLeavesOutOrTheParserDoesNotKnow() {
        // A Provider with no id and no bus is enough to reach parseBookings, which takes raw JSON
        // text and returns bookings in data order.
        BookingApi api = new BookingCache(new ApiClient(RuntimeEnvironment.getApplication(), null, null, null), new Provider(), null).api;
        // no included block
        Booking alone = api.parseBookings(json("{'data':[" + booking("1", "ready") + "]}")).get(0);
        // With no included block the vehicle link cannot resolve, giving null rather than an
        // error.
        assertNull(alone.getVehicle());
        // the related vehicle left out, a type the parser does not know, a list of values among the attributes
        Booking booking = api.parseBookings(json("{'data':["
                + booking("2", "ready").replace("'rated':false", "'rated':false,'notes':['keys in the box',2]")
                + "],'included':[" + VEHICLE.replace("'v1'", "'v9'")
                + ",{'type':'provider','id':'b','attributes':{'display-name':'B'}}]}")).get(0);
        // The included vehicle is v9, not the linked v1, so the link stays unresolved while
        // booking-id is still read.
        assertNull(booking.getVehicle());
        assertEquals("B-2", booking.getBookingId());
    }

    @Test
    public void errorResponsesKeepTheServersDetailOnlyForAConflict() throws Exception {
        BookingCache cache = new BookingCache(new ApiClient(RuntimeEnvironment.getApplication(), null, null, null), new Provider(), null);
        String errors = "{'errors':[{'status':'409','title':'Conflict','detail':'Vehicle already booked'}]}";
        android.content.Context context = RuntimeEnvironment.getApplication();

        RequestParams conflict = new RequestParams();
        conflict.requestType = RequestType.CREATE_BOOKING;
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, conflict)).onResponse(response(409, errors));
        assertEquals("409", conflict.error.status);
        // The title is the app's own dialog title, not the server's Conflict, while the detail is
        // the server's; status is the HTTP code as text.
        assertEquals(context.getString(R.string.dlg_error_title), conflict.error.title);
        assertEquals("Vehicle already booked", conflict.error.detail);

        RequestParams failed = new RequestParams();
        failed.requestType = RequestType.CREATE_BOOKING;
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, failed)).onResponse(response(500, "{}"));
        assertEquals("500", failed.error.status);
        // A 500 whose body has no errors gets the app's generic message as detail.
        assertEquals(context.getString(R.string.dlg_error_generic_message), failed.error.detail);

        RequestParams empty = new RequestParams();
        empty.requestType = RequestType.CREATE_BOOKING;
        new ApiResponseCallback(new ApiRequestRunnable(cache.api, empty)).onResponse(response(503, ""));
        // Even an empty body yields an error object carrying the HTTP status.
        assertEquals("503", empty.error.status);
    }

    @Test
    public void contentGivesUnreadNewsInOrderUntilAllAreRead() {
        // The news relationship lists page n2 before message n1 while included lists n1 first; the
        // expected unread order, n2 then n1, follows the relationship.
        Content content = (Content) new ContentModel(null).parser.parseDocument(json("{'data':{'type':'content','id':'c',"
                + "'attributes':{'title-bar-image-url':'http://h/logo.png'},'relationships':{'news':{'data':"
                + "[{'type':'news-page','id':'n2'},{'type':'news-message','id':'n1'}]}}},'included':["
                + "{'type':'news-message','id':'n1','attributes':{'text':'Hello'}},"
                + "{'type':'news-page','id':'n2','attributes':{'url':'news/n2.html'}}]}")).data.get(0);

        assertEquals("http://h/logo.png", content.getTitleBarImageUrl());
        assertEquals("news/n2.html", ((NewsPage) content.getNextUnreadNewsItem()).getUrl());
        // Marking the item read moves getNextUnreadNewsItem on to the next one in that order.
        content.markNewsAsRead(content.getNextUnreadNewsItem());
        assertEquals("Hello", ((NewsMessage) content.getNextUnreadNewsItem()).getText());
        content.markNewsAsRead(content.getNextUnreadNewsItem());
        assertFalse(content.hasUnreadNews());
    }

    @Test
    public void directionsGiveRouteWalkingMinutesAndDistance() throws Exception {
        Directions directions = Directions.parseJson(json("{'routes':[{'legs':[{'distance':{'value':1250},"
                + "'duration':{'value':901}}],'overview_polyline':{'points':'_p~iF~ps|U_ulLnnqC'}}]}"));

        assertEquals(2, directions.getPolyline().size());
        assertEquals(40.7, directions.getPolyline().get(1).latitude, 1e-9);
        // 901 s is 15 min 1 s, yet "16" is expected, so the minutes are not simply truncated.
        assertEquals("16", directions.getWalkingTimeString());
        // The expected text uses String.format in the default locale, so its decimal separator
        // follows the locale the test runs in.
        assertEquals(String.format("%.1f km", 1.25f), directions.getFormattedDistanceString());
    }
}
