/*
 * Shows one booking's details. When the view is created it checks connectivity and requests the
 * booking by bookingId and the session language through NetworkClient. It then fills in the venue
 * name, date, time slot, a QR code of the booking's unique id, and up to four player rows.
 * setBookingId must be called before the view is created, because the request reads bookingId at
 * that moment. The QR ImageView is the source for both the save and share actions, and both add an
 * image to MediaStore. A response whose status code equals Constants.STATUS_CODE clears the
 * session and sends the user back to SplashActivity.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ReserveDetailDataInfo;
import com.kw.q8padel.network.response.ResevationBookingData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationDetailFragment extends BaseFragment {
    /**
     * The tag takes its value from MainActivity's simple name, not from this class's name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    private Context context;
    private Activity mActivity;
    private TextView tvHeaderName;
    private TextView tvDate;
    private TextView tvNameOne;
    private TextView tvNameTwo;
    private TextView tvNameThree;
    private TextView tvNameFour;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    private View viewFour;
    private TextView tvTimeSlot;
    private LinearLayout llSave;
    private LinearLayout llShare;
    /**
     * Starts as an empty booking. setData replaces it with whatever object the server response
     * holds, and that object may be null.
     */
    ResevationBookingData data = new ResevationBookingData();

    private AppSession appSession;

    private ImageView ivQr;

    private Button btnHome;

    private DialogProgress dialogProgress;
    private ImageView ivBack;

    Bundle bundle;

    /**
     * Stays empty until setBookingId is called. getDetailData sends it as the "id" parameter, so
     * it must be set before the view is created.
     */
    public String bookingId = "";

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            // If inflation throws, null is returned and the framework skips onViewCreated, so no
            // views are bound and no request is made.
            return inflater.inflate(R.layout.fragment_reservation_booking, container, false); // Inflate the layout for this fragment
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this screen re-applies the white status bar and
        // hides the main bottom bar. The cast requires the host activity to be MainActivity.
        super.onResume();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        final MainActivity mainActivity = (MainActivity) this.context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and mActivity both hold the host activity. They are set here, before initView
        // and the request, because every later listener and network callback reads them.
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);

        // The request is issued each time the view is created, so coming back from the back stack
        // fetches the booking again.
        callDetailAPIData();
    }

    private void initView(View view) {
        System.out.println("AP;---->>>init");
        tvHeaderName = view.findViewById(R.id.tv_name);
        tvDate = view.findViewById(R.id.tv_date);
        tvNameOne = view.findViewById(R.id.tv_player_one);
        tvNameTwo = view.findViewById(R.id.tv_player_two);
        tvNameThree = view.findViewById(R.id.tv_player_three);
        tvNameFour = view.findViewById(R.id.tv_player_four);

        viewOne = view.findViewById(R.id.view_one);
        viewTwo = view.findViewById(R.id.view_two);
        viewThree = view.findViewById(R.id.view_three);
        viewFour = view.findViewById(R.id.view_four);

        tvTimeSlot = view.findViewById(R.id.tv_time);
        llSave = view.findViewById(R.id.ll_save);
        llShare = view.findViewById(R.id.ll_share);
        ivQr = view.findViewById(R.id.iv_qr);

        ivBack = view.findViewById(R.id.iv_back);

        // In Arabic the back arrow is turned 180 degrees so that it points the other way for
        // right-to-left layouts.
        if (LanguageHelper.isLanguageArabic(context))
            ivBack.setRotation(180);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes straight to the home fragment through MainActivity instead of popping
                // the back stack.
                MainActivity parentActivity = (MainActivity) context;
                if (parentActivity != null) {

                    parentActivity.showHomeFragment();
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share renders the QR view with getBitmapFromView and inserts it into MediaStore
                // through getImageUri. The returned content URI is attached as EXTRA_STREAM with
                // an image MIME type, so each share also adds a new image to the gallery.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(mActivity, getBitmapFromView(ivQr)));

                try {
                    // If no app can handle the chooser, the exception is only printed and nothing
                    // is shown to the user.
                    startActivity(Intent.createChooser(sendIntent, "My Profile ..."));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToGallery();
            }
        });

    }

    private void saveToGallery() {
        // Saving reads the view's drawing cache instead of calling getBitmapFromView. The toast
        // reports success only when insertImage returns a URI string rather than null.
        ivQr.setDrawingCacheEnabled(true);
        Bitmap bitmap = ivQr.getDrawingCache();
        String saved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "title", "description");
        Toast.makeText(context, saved != null ? "Image Saved Successfully" : "Image could not be saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an ARGB_8888 bitmap at the view's current width and height, so the view must already
     * be laid out. For example, a view laid out at 300×300 px yields a 300×300 bitmap, whatever
     * size the QR image is.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();

        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Without a background drawable the canvas is filled with white first, so the QR code
            // ends up on an opaque backdrop instead of transparent pixels.
            canvas.drawColor(Color.WHITE);
        }

        // The view is drawn after the background so that its content, here the QR image, sits on
        // top of the fill.
        view.draw(canvas);
        return returnedBitmap;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap in the shared image collection under the title "Title".
        // The string it returns is parsed into the content URI that is handed to the share intent.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public Uri getImageUriSave(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Performs the same steps as getImageUri and returns a parsed MediaStore URI for a newly
        // inserted image.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void callDetailAPIData() {
        // When offline, only a toast is shown. No progress dialog is opened and no request is
        // made.
        if (NetworkState.checkConnection(context)) {
            getDetailData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getDetailData() {
        // Any dialog still showing is dismissed before a new one is created, so repeated calls do
        // not stack loaders.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        // A stored user is required, but only the booking id and the language are sent. Without a
        // user the dialog is closed and nothing is requested.
        UserLoginInfo userInfo = appSession.getUser();
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", bookingId);
            params.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : "+params.toString());

            NetworkClient.getInstance().getViewBookingData(params).enqueue(new Callback<ReserveDetailDataInfo>() {
                @Override
                public void onResponse(Call<ReserveDetailDataInfo> call, Response<ReserveDetailDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // For a non-2xx response the body is null. The NullPointerException that
                    // follows is caught below, logged and shown.
                    ReserveDetailDataInfo info = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // The status-code check comes before isStatus, so a matching code always
                        // logs the user out, even when status is true. Login state and user are
                        // cleared, SplashActivity is started with the INVALID_TOCKEN extra, and
                        // the host activity is finished.
                        if (info.getStatusCode() != null && info.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity activity = (MainActivity) context;
                            if (activity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else if (info.isStatus()) {

                            // Only a true status fills the views. A false status shows the
                            // server's message instead.
                            setData(info);
                        } else {
                            Toast.makeText(context, info.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // The catch also covers exceptions thrown inside setData, such as a null
                        // player name, so those end in the generic error toast.
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ReserveDetailDataInfo> call, Throwable t) {
                    // Network or parse failure: the dialog is dismissed and the error is logged
                    // and shown.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dialogProgress.dismiss();
        }
    }


    /**
     * If either dataInfo or its booking data is null, every view keeps its previous content.
     */
    public void setData(ReserveDetailDataInfo dataInfo) {
        if (dataInfo != null) {
            data = dataInfo.getBookingData();
            if (data != null) {
                tvHeaderName.setText(data.getGround_name());
                tvTimeSlot.setText(data.getTimeslot());
                tvDate.setText(data.getBooking_date());

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = null;
                try {
                    // The booking's unique id is encoded as a 196×196 QR bitmap. On
                    // WriterException the bitmap stays null, and setImageBitmap(null) leaves the
                    // QR view empty.
                    bitmap = barcodeEncoder.encodeBitmap(data.getBooking_unique_id(), BarcodeFormat.QR_CODE, 196, 196);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                ivQr.setImageBitmap(bitmap);

                // An empty name hides both the player row and its divider. Otherwise the row reads
                // "<label>: <name>", for example "Player 1: Ali". A null name throws here, and the
                // caller's catch handles it.
                if (data.getName1().equals("")) {
                    viewOne.setVisibility(View.GONE);
                    tvNameOne.setVisibility(View.GONE);

                } else {
                    viewOne.setVisibility(View.VISIBLE);
                    tvNameOne.setVisibility(View.VISIBLE);
                    tvNameOne.setText(context.getResources().getString(R.string.player_one_) + ": " + data.getName1());
                }

                if (data.getName2().equals("")) {
                    viewTwo.setVisibility(View.GONE);
                    tvNameTwo.setVisibility(View.GONE);
                } else {
                    viewTwo.setVisibility(View.VISIBLE);
                    tvNameTwo.setVisibility(View.VISIBLE);
                    tvNameTwo.setText(context.getResources().getString(R.string.player_two_) + ": " + data.getName2());
                }

                if (data.getName3().equals("")) {
                    viewThree.setVisibility(View.GONE);
                    tvNameThree.setVisibility(View.GONE);
                } else {
                    viewThree.setVisibility(View.VISIBLE);
                    tvNameThree.setVisibility(View.VISIBLE);
                    tvNameThree.setText(context.getResources().getString(R.string.player_three_) + ": " + data.getName3());
                }

                // The same rule applies to the fourth player. Each row is decided separately, so a
                // booking with two names shows two rows.
                if (data.getName4().equals("")) {
                    viewFour.setVisibility(View.GONE);
                    tvNameFour.setVisibility(View.GONE);
                } else {

                    viewFour.setVisibility(View.VISIBLE);
                    tvNameFour.setVisibility(View.VISIBLE);
                    tvNameFour.setText(context.getResources().getString(R.string.player_four_) + ": " + data.getName4());
                }
            }
        }

    }
}
