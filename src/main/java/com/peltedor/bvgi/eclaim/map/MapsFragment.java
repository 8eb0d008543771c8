/*
 * Lets the user pick an address on a Google map and hands it to TaoMoiSuVuFragment. The address
 * can come from typed text with backend autocomplete, from voice input, or from the device
 * location. Text watchers on three fields call autoComplete, whose predictions fill one shared
 * dropdown list. Picking a row resolves its place id, fetches address details (ward, post code,
 * city, commune, district) and drops a geocoded marker. On confirm, the selected main text and
 * details are passed on together with the values newInstance stored in static fields. The map
 * itself arrives asynchronously in onMapReady, so mMap is set only after getMapAsync calls back.
 */
package com.peltedor.bvgi.eclaim.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.TaoMoiSuVuFragment;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.data.GoogleMaps;
import com.peltedor.bvgi.eclaim.map.data.Utils;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.AddressPlaceDetail;
import com.peltedor.bvgi.eclaim.network.model.AutocompleteResponse;
import com.peltedor.bvgi.eclaim.network.model.Predictions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GoogleApiClient callbacks do no work here except showing a toast when a connection fails.
 */
public class MapsFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Set only by the single network-provider update in getLastLocation; fab_vitri reads it.
     */
    Location myLocation = null;
    protected LatLng start = null;
    protected LatLng end = null;
    private GoogleMap mMap;
    private TextView location, quangduong, time;
    private FloatingActionButton fab_vitri, fab_direction;
    private AutoCompleteTextView addressField;
    private LinearLayout layout_bt_sheet, layout_direction, layout_detail, layout_search;
    private ImageButton bt_search, bt_mic, bt_back;
    boolean locationPermission = false;
    private static final int LOCATION_REQUEST_CODE = 99;
    private AutoCompleteTextView ed_location, ed_destination;
    private ArrayAdapter<String> adapter;
    private List<Polyline> polylines = null;
    private static String placeId = "";
    public static final int REQUEST_ACTIVITY_CODE = 3;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Holds the fragment last built by newInstance.
     */
    private static MapsFragment instance;
    private double longitude, latitude;
    private List<Marker> originMarkers = new ArrayList<>();
    private List<Marker> destinationMarker = new ArrayList<>();
    private List<Polyline> polyLinePaths = new ArrayList<>();
    /**
     * These static values are shared by every instance and stay until the next newInstance call
     * overwrites them; the confirm button forwards them unchanged to
     * TaoMoiSuVuFragment.getInstanceMap.
     */
    private static String bsx, bsxThucTe, ctyCapDon, soKhung, hieuLucDon;
    private static String nguoiThongBao, timeThongBao, phoneThongBao, timeXayRaTonThat;
    private static int idLoaiGd;
    private static String timeDkGiamDinh;
    private static int idNguyenNhanXayRaTonThat, idSuCo;
    private static String gara, dienBientaiNan, diaDiemGiamDinh = "";
    private static String phuongXaDiaDiemGd = "";
    private static String diaDiemTonThat = "";
    private static String phuongXaDiaDiemTonThat = "";
    private static int typeChon;
    private JsonObject mJsonObject, mJsonObjectDetail;
    /**
     * Bearer token read from shared preferences in onCreateView and sent in the Authorization
     * header of both backend calls.
     */
    private String token = "";
    /**
     * Replaced by each autocomplete response; item clicks search it for the description matching
     * the chosen text.
     */
    private ArrayList<Predictions> mPredictions = new ArrayList<>();
    /**
     * Dropdown rows: the descriptions of the latest predictions, in response order. The adapters
     * are built over this list, so clearing it also empties the rows they show.
     */
    private List<String> arrayList = new ArrayList<>();
    /**
     * Place ids in the same order as arrayList; only its first entry is used, when check is true.
     */
    private List<String> listPlaceId = new ArrayList<>();
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    private ProgressDialog progressDialog;
    /**
     * First comma-separated part of the chosen address; an empty value blocks the confirm button.
     */
    private String mMainText = "";
    private final List<JsonObject> mJSONObjectList = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    /**
     * Place id sent to addressPlaceDetail; it keeps its previous value when no prediction matches
     * the chosen text.
     */
    private String placeIdd = "";
    /**
     * Written by updateUi(String, int) and later by the detail response, so whichever of the two
     * runs last decides what is forwarded.
     */
    private String phuongXa = "";
    private String textPhuongXa = "";
    private String postCode = "";
    private String city = "";
    private String commune = "";
    private String district = "";
    /**
     * True only between updateUi(String, int) and the next non-empty edit of an autocomplete
     * field. While true, autoComplete shows a blocking dialog and selects the first prediction on
     * its own.
     */
    private boolean check = false;
    /**
     * Blocking dialog shown by autoComplete only when check is true; both callbacks dismiss it
     * under the same test.
     */
    private ProgressDialog mProgressDialog1;
    private boolean searchMic = false;

    /**
     * Every call replaces instance with a new fragment and overwrites all static fields, so values
     * from an earlier call do not carry into the next fragment.
     */
    public static MapsFragment newInstance(String placeId, String bsx, String bsxThucTe, String ctyCapDon, String soKhung,
                                           String hieuLucDon, String nguoiThongBao, String timeThongBao,
                                           String phoneThongBao, String timeXayRaTonThat,
                                           int idLoaiGd, String timeDkGiamDinh,
                                           int idNguyenNhanXayRaTonThat, int idSuCo, String gara,
                                           String dienBientaiNan, String diaDiemGiamDinh, String phuongXaDiaDiemGd,
                                           String diaDiemTonThat, String phuongXaDiaDiemTonThat, int typeChon
    ) {
        if (instance == null) {
            instance = new MapsFragment();
        }

        instance = new MapsFragment();
        MapsFragment.placeId = placeId;
        MapsFragment.bsx = bsx;
        MapsFragment.bsxThucTe = bsxThucTe;
        MapsFragment.ctyCapDon = ctyCapDon;
        MapsFragment.soKhung = soKhung;
        MapsFragment.hieuLucDon = hieuLucDon;
        MapsFragment.nguoiThongBao = nguoiThongBao;
        MapsFragment.timeThongBao = timeThongBao;
        MapsFragment.phoneThongBao = phoneThongBao;
        MapsFragment.timeXayRaTonThat = timeXayRaTonThat;
        MapsFragment.idLoaiGd = idLoaiGd;
        MapsFragment.timeDkGiamDinh = timeDkGiamDinh;
        MapsFragment.idNguyenNhanXayRaTonThat = idNguyenNhanXayRaTonThat;
        MapsFragment.idSuCo = idSuCo;
        MapsFragment.gara = gara;
        MapsFragment.dienBientaiNan = dienBientaiNan;
        MapsFragment.diaDiemGiamDinh = diaDiemGiamDinh;
        MapsFragment.phuongXaDiaDiemGd = phuongXaDiaDiemGd;
        MapsFragment.diaDiemTonThat = diaDiemTonThat;
        MapsFragment.phuongXaDiaDiemTonThat = phuongXaDiaDiemTonThat;
        MapsFragment.typeChon = typeChon;


        return instance;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Child ids below must exist in fragment_maps; findViewById returns null for a missing
        // one, and the listener setup that follows would then throw.
        View view = inflater.inflate(R.layout.fragment_maps, container, false);

        addressField = view.findViewById(R.id.search);
        bt_search = view.findViewById(R.id.ic_search);
        bt_mic = view.findViewById(R.id.mic);
        layout_bt_sheet = view.findViewById(R.id.layout_btsheet);
        fab_vitri = view.findViewById(R.id.vitri);
        fab_direction = view.findViewById(R.id.dieuhuong);
        location = view.findViewById(R.id.tv_diadiem);
        Button btnXacNhan = view.findViewById(R.id.btXacNhan);
        Button btnQuayLai = view.findViewById(R.id.bt_quaylai);
        Button bt_ChiDuong = view.findViewById(R.id.bt_chiduong);
        Button bt_DuongDi = view.findViewById(R.id.bt_duongdi);
        quangduong = view.findViewById(R.id.tv_quangduong);
        time = view.findViewById(R.id.tv_time);
        layout_direction = view.findViewById(R.id.layout_direction);
        bt_back = view.findViewById(R.id.back);
        layout_search = view.findViewById(R.id.layout_search);
        ed_location = view.findViewById(R.id.ed_location);
        ed_destination = view.findViewById(R.id.ed_destination);
        layout_detail = view.findViewById(R.id.layout_detail);

        // The preferences file and key names must match whatever stores the token elsewhere in the
        // app.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");

        // Replaced further below by the listener that also shows the searched text
        bt_search.setOnClickListener(v -> {
            search(addressField.getText().toString());
            layout_bt_sheet.setVisibility(View.VISIBLE);
        });

        // All three fields get the same watcher and click handler, and share one prediction list
        // and one adapter.
        runApiSearch(ed_location);
        runApiSearch(ed_destination);
        runApiSearch(addressField);

        itemOnClick(ed_location);
        itemOnClick(ed_destination);
        itemOnClick(addressField);


        // Returns from the directions panel to the single search bar and hides the bottom sheet.
        bt_back.setOnClickListener(v -> {
            layout_search.setVisibility(View.VISIBLE);
            layout_direction.setVisibility(View.GONE);
            layout_bt_sheet.setVisibility(View.GONE);
        });

        btnQuayLai.setOnClickListener(v -> requireActivity().onBackPressed());

        // mMainText is set by an item click or by updateUi(String, int). The replace goes on the
        // back stack, so back returns to this map.
        btnXacNhan.setOnClickListener(v -> {
            if (!mMainText.equals("")) {

                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_contain,
                        TaoMoiSuVuFragment.getInstanceMap(mMainText, phuongXa, postCode, city, commune, district, bsx, bsxThucTe,
                                ctyCapDon, soKhung, hieuLucDon, nguoiThongBao, timeThongBao, phoneThongBao, timeXayRaTonThat, idLoaiGd, timeDkGiamDinh, idNguyenNhanXayRaTonThat, idSuCo, gara, dienBientaiNan,
                                diaDiemGiamDinh, phuongXaDiaDiemGd, diaDiemTonThat, phuongXaDiaDiemTonThat, typeChon), TAG_FRAGMENT);
                fragmentTransaction.addToBackStack(TAG_FRAGMENT).commit();
                Toast.makeText(getContext(), "Cập nhật địa chỉ thành công!", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(getContext(), "Bạn chưa chọn địa chỉ!", Toast.LENGTH_LONG).show();
            }
        });

        // sendRequest only checks both fields and toasts when either is empty. The destination
        // text is shown in any case, and mMap.clear then removes every marker that search added.
        bt_ChiDuong.setOnClickListener(v -> {
            sendRequest();
            String desLocation = ed_destination.getText().toString();
            location.setText(desLocation);
            layout_detail.setVisibility(View.VISIBLE);
            mMap.clear();
        });
        // Hands the text shown in the sheet to the Google Maps app as a navigation query;
        // setPackage keeps the intent from resolving to another app.
        bt_DuongDi.setOnClickListener(v -> {
            String desLocation = location.getText().toString();
            if (!desLocation.isEmpty()) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + desLocation);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            } else {
                Toast.makeText(getContext(), "Vui lòng nhập điểm đến của bạn!", Toast.LENGTH_LONG).show();
            }

        });
        // Switches the bottom sheet from the address-detail view to the origin/destination inputs.
        fab_direction.setOnClickListener(v -> {
            layout_bt_sheet.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            layout_direction.setVisibility(View.VISIBLE);
            layout_search.setVisibility(View.GONE);
        });


        fab_vitri.setOnClickListener(v -> {
            if (Utils.isNetworkConnected(requireContext())) {
                // myLocation stays null until the first network location update arrives; the
                // NullPointerException that follows, like a position the geocoder finds no
                // address for, is caught below and shown as a message.
                try {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 16.0f);
                    mMap.animateCamera(center);
                    LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    GoogleMaps.getInstance(getContext()).setupCurrentLocation(latLng, mMap);
                    updateUi(myLocation);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    Toast.makeText(getContext(), "Error try again ", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        });

        // Search text is geocoded on the main thread; the shown text is updated before the marker
        // is placed.
        bt_search.setOnClickListener(v -> {
            String location = addressField.getText().toString();
            this.location.setText(location);
            search(location);
        });

        bt_mic.setOnClickListener(v -> speechToText());
        // Asked before the map is requested, so the grant may come before or after onMapReady;
        // both paths enable my-location.
        requestPermision();


        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later on the main thread; handlers that use mMap assume it has already
        // been set.
        supportMapFragment.getMapAsync(this);

        return view;
    }

    /**
     * Pops this fragment's own child back stack first, and defers to the activity only when that
     * stack is empty.
     */
    public void onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * Fires on every non-empty change, including text put in by setText or by a dropdown
     * completion. Each one sends a request and turns off the auto-select mode that check enables.
     */
    private void runApiSearch(AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a field sends no request and leaves the previous predictions in place.
                if (s.length() > 0) {
                    check = false;
                    arrayList.clear();
                    autoComplete(String.valueOf(s));
                }
            }
        });
    }

    /**
     * Chains the place-detail request with a geocoder lookup of the same text. The geocoder
     * supplies the marker and the coordinates shown in the sheet, and the detail response fills in
     * the address parts later.
     */
    private void itemOnClick(AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // position counts the rows the dropdown's own filter left, so the place is the
            // prediction whose text the completion has just put into the field.
            for (Predictions prediction : mPredictions) {
                if (autoCompleteTextView.getText().toString().equals(prediction.getDescription()))
                    placeIdd = prediction.getPlace_id();
            }
            // Asynchronous; its response can arrive after the rest of this handler has finished.
            addressPlaceDetail(placeIdd);

            String address = autoCompleteTextView.getText().toString();
            LatLng latLng = getLatLngFromAddress(address);
            search(autoCompleteTextView.getText().toString());

            String titleAddresses = autoCompleteTextView.getText().toString();
            String[] titleAddressesArr = titleAddresses.split(",");
            // For a text like "A , B" the main text becomes "A"; text without commas is kept
            // whole.
            titleAddressesArr[0] = titleAddressesArr[0].trim();
            mMainText = titleAddressesArr[0];

            if (latLng != null) {
                getAddressFromLatLng(latLng);
                longitude = latLng.longitude;
                latitude = latLng.latitude;

                layout_bt_sheet.setVisibility(View.VISIBLE);
                quangduong.setVisibility(View.VISIBLE);
                location.setText(titleAddresses);

                time.setVisibility(View.VISIBLE);
                // The distance and time views show the picked latitude and longitude as plain
                // numbers here.
                quangduong.setText(String.valueOf(latitude));
                time.setText(String.valueOf(longitude));
            } else Log.d("Lat Lng", "Lat Lng Not Found");

        });
    }

    /**
     * Returns null when the geocoder gives no list, throws (for example IOException without
     * network), or returns an empty list, whose get(0) is caught by the catch-all.
     */
    private LatLng getLatLngFromAddress(String address) {
        Geocoder coder = new Geocoder(getContext());
        List<Address> addressList;
        LatLng p1;
        try {
            addressList = coder.getFromLocationName(address, 1);
            if (addressList == null) {
                return null;
            }
            Address location = addressList.get(0);
            p1 = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return p1;
    }

    /**
     * Returns the first reverse-geocoded address or null; any geocoder exception is logged and
     * gives null.
     */
    private Address getAddressFromLatLng(LatLng latLng) {
        Geocoder geocoder = new Geocoder(getContext());

        List<Address> addresses;
        Address address = null;

        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

            if (addresses != null) {

                address = addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Starts the platform speech recognizer with a free-form model in the default locale; the
     * result comes back in onActivityResult with REQ_CODE_SPEECH_INPUT.
     */
    private void speechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.say_something));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // Shown when no activity on the device handles ACTION_RECOGNIZE_SPEECH.
            Toast.makeText(getContext(), getResources().getString(R.string.error_speech_to_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognized phrase is appended with no separator, so "abc" followed
                    // by spoken "def" gives "abcdef". The setText also triggers the autocomplete
                    // watcher.
                    String address = addressField.getText().toString() + result.get(0);
                    addressField.setText(address);
                    search(address);
                }
                break;
            }

        }
    }

    @SuppressLint("MissingPermission")
    private void requestPermision() {
        // Only coarse location is asked for; the map's my-location layer and the network provider
        // both work with it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            locationPermission = true;
        }
    }

    /**
     * Validates that both origin and destination are filled in and returns after the first empty
     * one, with a toast naming the missing field.
     */
    private void sendRequest() {

        String origin = ed_location.getText().toString();
        String destination = ed_destination.getText().toString();
        if (origin.isEmpty()) {
            Toast.makeText(getContext(), "Vui lòng nhập điểm đi!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (destination.isEmpty()) {
            Toast.makeText(getContext(), "Vui lòng nhập điểm đến!", Toast.LENGTH_SHORT).show();
            return;
        }
    }



    /**
     * Reverse geocodes the fix and writes a two-space indent, the first address line, the country
     * name and the country code on three lines into ed_location. That setText also starts an
     * autocomplete request.
     */
    protected void updateUi(Location myLocation) throws IOException {
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        List<Address> addressList = geocoder.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 1);

        // An empty geocoder result throws IndexOutOfBoundsException, which the caller shows as a
        // message.
        String cityName = addressList.get(0).getAddressLine(0);
        // For an address line L, country C and code K the field reads "  L\nC\nK".
        String stateName = "  " + cityName;
        stateName += "\n" + addressList.get(0).getCountryName();
        stateName += "\n" + addressList.get(0).getCountryCode();

        ed_location.setText(stateName);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made by requestPermision is handled; other request codes are ignored.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermission = true;
                // A map not yet ready gets my-location from onMapReady instead.
                if (mMap != null)
                    getMyLocation();
            } else if (mMap != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Location is enabled on a ready map only while the permission is held.
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void getMyLocation() {
        // Callers must first make sure that mMap is set and that coarse location is granted. The
        // built-in button is hidden because fab_vitri takes its place.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);


        getLastLocation();
    }


    @SuppressLint("MissingPermission")
    private void getLastLocation() {

        // Asks for one fix from the network provider only; a null looper delivers the callback on
        // the calling thread's looper.
        LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);

        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                myLocation = location;
                if (myLocation != null) {
                    // This zoom-13 move is followed at once by the tilted zoom-17 position below,
                    // and a new camera animation interrupts one already running.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13.0f));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))      // Sets the center of the map to location user
                            .zoom(17)                   // Sets the zoom
                            .bearing(90)                // Sets the orientation of the camera to east
                            .tilt(40)                   // Sets the tilt of the camera to 40 degrees
                            .build();                   // Creates a CameraPosition from the builder
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                }
                Log.e("location", "" + location.getLatitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        }, null);

    }


    /**
     * Mode 1 needs at least three comma parts and mode 2 at least two; fewer parts throw
     * ArrayIndexOutOfBoundsException. Both modes turn check on before autoComplete, so the first
     * prediction's details are fetched without a tap.
     */
    protected void updateUi(String value, int check) throws IOException {

        if (check == 1) {
            this.check = true;
            String titleAddresses = value;
            String[] titleAddressesArr = titleAddresses.split(",");
            titleAddressesArr[0] = titleAddressesArr[0].trim();
            titleAddressesArr[1] = titleAddressesArr[1].trim();
            titleAddressesArr[2] = titleAddressesArr[2].trim();
            // Mode 1 on "A , B , C" gives main text "A" and phuongXa "B,C". The detail response
            // later replaces phuongXa with its own ward text.
            mMainText = titleAddressesArr[0];
            phuongXa = titleAddressesArr[1] + "," + titleAddressesArr[2];

            location.setText(titleAddresses);
            if (value != null) {
                autoComplete(value);
            } else {
                Toast.makeText(getContext(), "Không tìm thấy địa chỉ", Toast.LENGTH_SHORT).show();
            }
        } else if (check == 2) {
            this.check = true;
            String titleAddresses = value;
            String[] titleAddressesArr = titleAddresses.split(",");
            titleAddressesArr[0] = titleAddressesArr[0].trim();
            titleAddressesArr[1] = titleAddressesArr[1].trim();
            // Mode 2 on "A , B , C" gives main text "A" and phuongXa "B"; any part after the
            // second is ignored.
            mMainText = titleAddressesArr[0];
            phuongXa = titleAddressesArr[1];

            location.setText(titleAddresses);
            if (value != null) {
                autoComplete(value);
            } else {
                Toast.makeText(getContext(), "Không tìm thấy địa chỉ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(getContext(), "Không có kết nối internet!", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Rotation is turned off, so the camera bearing changes only through code such as the
        // 90-degree position in getLastLocation.
        mMap = googleMap;
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        // On first launch the location permission may not be granted yet, and my-location must
        // stay off without it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            getMyLocation();
    }


    /**
     * Geocodes at most one match on the main thread. Each result gets a red marker titled with the
     * query, and the camera jumps there and then animates to zoom 16. An empty result list adds no
     * marker.
     */
    private void search(String address) {
        // One MarkerOptions is reused, which is enough because each addMarker call builds its
        // marker from the options at that moment.
        MarkerOptions markerOptions = new MarkerOptions();
        if (!TextUtils.isEmpty(address)) {
            Geocoder geocoder = new Geocoder(getContext());
            List<Address> addressList;
            try {
                addressList = geocoder.getFromLocationName(address, 1);
                if (addressList != null) {
                    for (int i = 0; i < addressList.size(); i++) {
                        Address addres = addressList.get(i);
                        LatLng latLng = new LatLng(addres.getLatitude(), addres.getLongitude());
                        markerOptions.position(latLng);
                        markerOptions.title(address);

                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        mMap.addMarker(markerOptions);
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));


                        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(addres.getLatitude(), addres.getLongitude()), 16.0f);
                        mMap.animateCamera(center);

                    }
                } else
                    Toast.makeText(getContext(), "Không tìm thấy vị trí", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getContext(), "Hãy nhập tên vị trí...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the detail fields for a place id while a non-cancelable dialog blocks input. Success
     * and failure both dismiss it.
     */
    private void addressPlaceDetail(String key) {
        if (MD5.isNetworkAvailable(requireActivity())) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

            PelteDorApi apiService = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            Call<AddressPlaceDetail> call = apiService.getAddressPlaceDetail(header, key);
            call.enqueue(new Callback<AddressPlaceDetail>() {
                @Override
                public void onResponse(@NotNull Call<AddressPlaceDetail> call, @NonNull Response<AddressPlaceDetail> response) {
                    // A non-2xx response or an empty body leaves the detail fields as they were.
                    AddressPlaceDetail addressPlaceDetail = response.body();
                    if (addressPlaceDetail != null && response.isSuccessful()) {
                        mJsonObjectDetail = addressPlaceDetail.getOptional();
                        // String.valueOf of a JsonElement gives its JSON form, so text values keep
                        // their quotes; a missing key gives an empty quoted string.
                        textPhuongXa = MD5.optionalJsonText(mJsonObjectDetail, "addressIndex");
                        postCode = MD5.optionalJsonText(mJsonObjectDetail, "postCode");
                        city = MD5.optionalJsonText(mJsonObjectDetail, "city");
                        commune = MD5.optionalJsonText(mJsonObjectDetail, "commune");
                        district = MD5.optionalJsonText(mJsonObjectDetail, "district");

                        // Drop the first and last characters (the JSON string quotes)
                        city = city.substring(0, 0) + city.substring(1);
                        // After the first step "abc" is abc", and this drops the trailing quote to
                        // give abc; an empty quoted value "" ends as an empty string.
                        if (city.length() > 0)
                            city = city.substring(0, city.length() - 1);
                        commune = commune.substring(0, 0) + commune.substring(1);
                        if (commune.length() > 0)
                            commune = commune.substring(0, commune.length() - 1);

                        district = district.substring(0, 0) + district.substring(1);
                        if (district.length() > 0)
                            district = district.substring(0, district.length() - 1);

                        postCode = postCode.substring(0, 0) + postCode.substring(1);
                        if (postCode.length() > 0)
                            postCode = postCode.substring(0, postCode.length() - 1);

                        textPhuongXa = textPhuongXa.substring(0, 0) + textPhuongXa.substring(1);
                        if (textPhuongXa.length() > 0)
                            textPhuongXa = textPhuongXa.substring(0, textPhuongXa.length() - 1);
                        // The ward text is title-cased before it becomes phuongXa, overwriting any
                        // value set from the split address.
                        phuongXa = capWordFirstLetter(textPhuongXa);

                    }
                    mProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<AddressPlaceDetail> call, @NotNull Throwable t) {
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the typed text to the backend autocomplete endpoint. The response replaces the
     * prediction list, place ids and structured texts as one set, so their indexes line up.
     */
    private void autoComplete(String key) {
        if (MD5.isNetworkAvailable(requireActivity())) {
            if (check)
                mProgressDialog1 = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

            PelteDorApi apiService = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            Call<AutocompleteResponse> call = apiService.getAutoComplete(header, key);
            call.enqueue(new Callback<AutocompleteResponse>() {
                @Override
                public void onResponse(@NotNull Call<AutocompleteResponse> call, @NonNull Response<AutocompleteResponse> response) {
                    if (check)
                        mProgressDialog1.dismiss();
                    AutocompleteResponse autocompleteResponse = response.body();
                    if (autocompleteResponse != null && response.isSuccessful()) {
                        // All three lists are cleared together so that a shorter response leaves
                        // no stale rows.
                        mPredictions = autocompleteResponse.getPredictions();
                        arrayList.clear();
                        mJSONObjectList.clear();
                        listPlaceId.clear();
                        if (mPredictions != null) {
                            for (Predictions predictions : mPredictions) {
                                listPlaceId.add(predictions.getPlace_id());
                                arrayList.add(predictions.getDescription());
                                mJsonObject = predictions.getStructuredFormatting();
                                mJSONObjectList.add(mJsonObject);

                                // A new adapter over arrayList is built and attached to all three
                                // fields on each pass, so the last one built holds every
                                // description of this response.
                                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                                ed_destination.setAdapter(adapter);
                                ed_location.setAdapter(adapter);
                                addressField.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            // Only in check mode is the first prediction taken as the choice,
                            // without the user picking a row.
                            if (check && !listPlaceId.isEmpty()) {
                                // Auto-selects the first prediction.
                                placeIdd = listPlaceId.get(0);
                                addressPlaceDetail(placeIdd);

                            }
                        } else
                            Toast.makeText(getContext(), "Không tìm kiếm được vị trí!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AutocompleteResponse> call, @NotNull Throwable t) {
                    if (check)
                        mProgressDialog1.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits on whitespace, lowercases each word and uppercases its first letter, joining the
     * words with single spaces. For example "HELLO  world" gives "Hello World", and blank input
     * gives an empty string.
     */
    public String capWordFirstLetter(String value) {
        StringBuilder stringBuilder = new StringBuilder();
        StringTokenizer stringTokenizer = new StringTokenizer(value);
        while (stringTokenizer.hasMoreTokens()) {
            String word = stringTokenizer.nextToken().toLowerCase();
            if (stringBuilder.length() == 0) {
                stringBuilder.append(word.substring(0, 1).toUpperCase());
                stringBuilder.append(word.substring(1));
            } else {
                stringBuilder.append(" ");
                stringBuilder.append(word.substring(0, 1).toUpperCase());
                stringBuilder.append(word.substring(1));
            }
        }
        return (stringBuilder.toString());
    }

}
