package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.network.response.BookingData;
import com.kw.q8padel.util.StatusBarColor;

/**
 * The booking just made (argument "Object", a BookingData) with its QR code. It is shown without
 * a back-stack entry, so both its Home button and the back key clear the back stack and show Home.
 */
public class GroundBookingFragment extends BaseFragment {
    private Context context;
    private Activity mActivity;
    private TextView tvName, tvAddress, tvRating, tvPrice, tvDate, tvTime;
    private ImageView ivGround, ivQr;
    private Button btnHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_ground_booking, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }
        //handle the hardware back key
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goHome();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        tvName = view.findViewById(R.id.tv_name);
        tvAddress = view.findViewById(R.id.tv_address);
        tvRating = view.findViewById(R.id.tv_rating);
        tvPrice = view.findViewById(R.id.tv_price);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        ivGround = view.findViewById(R.id.iv_ground);
        ivQr = view.findViewById(R.id.iv_qr);
        btnHome = view.findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        if (getArguments() != null) {
            setData((BookingData) getArguments().getSerializable("Object"));
        }
    }

    private void setData(BookingData data) {
        if (data == null) {
            return;
        }
        System.out.println("AP:---->>" + data);
        tvName.setText(data.getGround_name());
        tvAddress.setText(data.getGround_address());
        tvRating.setText(data.getGround_rating());
        tvPrice.setText(data.getGround_price());
        tvDate.setText(data.getBooking_date());
        tvTime.setText(data.getTime_slot());
        Glide.with(context).load(data.getGround_image()).placeholder(R.drawable.ic_ground).into(ivGround);
        if (!TextUtils.isEmpty(data.getQrcode())) {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = null;
            try {
                bitmap = barcodeEncoder.encodeBitmap(data.getQrcode(), BarcodeFormat.QR_CODE, 196, 196);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            ivQr.setImageBitmap(bitmap);
        }
    }

    /**
     * Empties the back stack, then replaces whatever the container holds with Home.
     */
    private void goHome() {
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            clearBackStackLocal();
            mainActivity.showHomeFragment();
        }
    }
}
